/*
 * Handles the skycoins command and its tab completion, routing first on whether the sender is a
 * player, then on how many arguments were typed, then on the first word. The player path checks
 * the configured permission before any admin action and replies in chat. The console path has no
 * permission checks and writes its replies to the plugin logger. Actions on another player need
 * that player online: the name is resolved with Bukkit.getPlayer and a fresh EconomyManager is
 * built for the target. The top list goes the other way, mapping stored names back to UUIDs in the
 * data config to read their coins.
 */
package me.dev.faresmahdi.skycoins.Commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Level;

import me.dev.faresmahdi.skycoins.Configuration.ConfigData;
import me.dev.faresmahdi.skycoins.EconomyManager;
import me.dev.faresmahdi.skycoins.MultiManager;
import me.dev.faresmahdi.skycoins.SkyCoins;
import me.dev.faresmahdi.skycoins.TextUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves as both command executor and tab completer through TabExecutor. It has no fields, so each
 * call works only from its arguments, the shared ConfigData and SkyCoins state, and the current
 * online-player list.
 */
public class CommandManager implements TabExecutor {
    /**
     * Dispatches on sender type, then args.length, then the first word. A count or word with no
     * matching branch does nothing and sends no reply. Only the default counts, zero or more than
     * five arguments, fall back to printing help.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (commandSender instanceof Player) {
            Player player = (Player) commandSender;
            // Built up front for the sender even when the chosen branch never uses it. Branches
            // that act on someone else build a separate EconomyManager for the target instead of
            // reusing this one.
            EconomyManager economyManager = new EconomyManager(player);

            // The label is not part of args. For example, "/skycoins pay Alex 12.5" gives args
            // {"pay", "Alex", "12.5"}, so length is 3 and the case 3 branch handles it.
            switch (args.length) {
                case 1:
                    // A String switch compares with equals, so these words are case-sensitive:
                    // "Help" or "TOP" match no case and nothing is sent. The case 2 branch uses
                    // equalsIgnoreCase instead.
                    switch (args[0]) {
                        case "help":
                            // Holders of the configured permission get the admin help and everyone
                            // else gets the regular help. The same permission string gates every
                            // admin branch of the player path.
                            if (player.hasPermission(ConfigData.getPermission())) {
                                ConfigData.getAdminHelp(player);
                            } else {
                                ConfigData.getHelp(player);
                            }
                            break;

                        case "top":
                            player.sendMessage(ConfigData.getTopHeader());
                            // Each entry's String value is used as a player name. getBalance turns
                            // it back into a UUID by scanning every stored player, so each printed
                            // line costs one full scan of the Players section.
                            for (Map.Entry<Integer, String> entry : TextUtil.getTop().entrySet())
                                player.sendMessage(ConfigData.getTopTemplate(entry.getKey(), entry.getValue(), getBalance(entry.getValue())));
                            player.sendMessage(ConfigData.getTopFooter());
                            break;

                        case "reload":
                            if (player.hasPermission(ConfigData.getPermission())) {
                                SkyCoins.getInstance().reloadConfig();
                                SkyCoins.getInstance().reloadData();
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aReloaded config!"));
                            } else {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou don't have access to this command!"));
                            }
                            break;

                        // "bal" and "balance" share one branch through switch fall-through.
                        case "bal":
                        case "balance":
                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYour current balance is: &e" + economyManager.getBalance() + " &ecoins!"));
                            break;
                    }
                    break;
                case 2:
                    if (args[0].equalsIgnoreCase("withdraw")) {
                        try {
                            // parseDouble also accepts text such as "NaN", "Infinity" and "1e3",
                            // so the parsed value is range-checked on the next line before it
                            // reaches the economy.
                            double amount = Double.parseDouble(args[1]);
                            // The checks short-circuit left to right, so withDraw runs only for a
                            // positive, finite amount. NaN fails amount > 0 because every
                            // comparison with NaN is false. A false result from withDraw gets the
                            // same reply as a rejected amount.
                            if (amount > 0 && Double.isFinite(amount) && economyManager.withDraw(amount)) {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have received a bank note for &e" + amount + " coins!"));
                            } else {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou don't can't withdraw that much!"));
                            }
                        } catch (NumberFormatException exception) {
                            // Reached only when parseDouble throws. The error is sent first and
                            // the usage hint second.
                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins withdraw <Amount>"));
                        }
                    } else if (args[0].equalsIgnoreCase("reset")) {
                        // A player without the permission gets the access-denied reply and no
                        // lookup is made.
                        if (player.hasPermission(ConfigData.getPermission())) {
                            // The target must be online because EconomyManager is constructed from
                            // a Player object. An offline name is rejected rather than looked up
                            // in the data file.
                            if (Bukkit.getPlayer(args[1]) == null) {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cThis player is not online!"));
                            } else if (player.getName().equalsIgnoreCase(args[1])) {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou can't pay yourself!"));
                            } else {
                                // Zeroes the target through a fresh manager built for that player,
                                // not through the sender's manager created at the top.
                                new EconomyManager(Bukkit.getPlayer(args[1])).setBalance(0.0);
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aThis player's balance has been rest!"));
                            }
                        }
                        else {
                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou don't have access to this command!"));
                        }

                    }
                    break;
                case 3:
                    switch (args[0]) {
                        // Expected shape: args[1] is the receiver's name and args[2] is the
                        // amount.
                        case "pay":
                            try {
                                // The amount is parsed before the receiver is looked up. So
                                // "/skycoins pay Nobody abc" reports the number error, not the
                                // offline error.
                                double amount = Double.parseDouble(args[2]);
                                String reciever = args[1];
                                // An offline receiver stops here, before any balance call.
                                if (Bukkit.getPlayer(reciever) == null) {
                                    player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cThis player is not online!"));
                                } else if (amount > 0 && Double.isFinite(amount) && economyManager.pay(player, Bukkit.getPlayer(reciever), amount)) {
                                    // Both sides are told only after pay returns true. The
                                    // sender's message repeats the name as typed, and the
                                    // receiver's message names the sender.
                                    player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have payed&f " + reciever + " &e" + amount + " coins!"));
                                    Bukkit.getPlayer(reciever).sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have been payed by &f" + player.getName() + " &e" + amount + " coins!"));
                                } else {
                                    player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou don't can't pay that much!"));
                                }
                            } catch (NumberFormatException exception) {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins pay <player> <Amount>"));
                            }
                            break;

                        // Admin-only on the player path. The target must be online, and the sender
                        // may target themselves here, unlike remove.
                        case "give":
                            if (player.hasPermission(ConfigData.getPermission())) {
                                if (Bukkit.getPlayer(args[1]) == null) {
                                    player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cThis player is not online!"));
                                } else {
                                    try {
                                        // Integer.parseInt rejects decimals, so "give Alex 2.5"
                                        // reaches the usage message while "give Alex 2" passes 2.0
                                        // after widening to double. A leading minus sign also
                                        // parses, and that value is handed to addBalance
                                        // unchanged.
                                        final double addedBalance = Integer.parseInt(args[2]);
                                        new EconomyManager(Bukkit.getPlayer(args[1])).addBalance(addedBalance);
                                        player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have added new balance to this player!"));
                                    } catch (NumberFormatException exception) {
                                        player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                        player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins give <player> <Amount>"));
                                    }
                                }
                            } else {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou don't have access to this command!"));
                            }
                            break;

                        // The permission, online and self-name checks all run before the amount is
                        // parsed, so a bad amount is only reported once those pass.
                        case "remove":
                            if (player.hasPermission(ConfigData.getPermission())) {
                                if (Bukkit.getPlayer(args[1]) == null) {
                                    player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cThis player is not online!"));
                                } else {
                                    // Compares the sender's own name with the typed name, ignoring
                                    // case.
                                    if (player.getName().equalsIgnoreCase(args[1])) {
                                        player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou can't pay yourself!"));
                                    } else {
                                        try {
                                            // Same integer-only parsing as give: "remove Alex 3"
                                            // removes 3.0, while "remove Alex 3.0" throws and
                                            // shows the usage hint.
                                            final double removedBalance = Integer.parseInt(args[2]);
                                            new EconomyManager(Bukkit.getPlayer(args[1])).removeBalance(removedBalance);
                                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have removed balance from this player!"));
                                        } catch (NumberFormatException exception) {
                                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins remove <player> <Amount>"));
                                        }
                                    }
                                }
                            } else {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou don't have access to this command!"));
                            }
                            break;
                    }
                    break;
                case 4:
                    // All three conditions must hold. A player lacking the permission, or a second
                    // word other than global, gets no reply at all.
                    if (args[0].equalsIgnoreCase("booster") && args[1].equalsIgnoreCase("global") && player.hasPermission(ConfigData.getPermission())) {
                        try {
                            // The nested try blocks tell the two parse failures apart. When the
                            // multiplier parsed but the time did not, its parsed value is echoed
                            // into the hint: args {"booster", "global", "2", "x"} yields "booster
                            // global 2.0 <time in seconds>".
                            final double multi = Double.parseDouble(args[2]);
                            try {
                                // Time must be a whole number, so "1.5" seconds is rejected here.
                                final int time = Integer.parseInt(args[3]);
                                // The call takes time before multiplier, the reverse of the order
                                // they are typed. No confirmation is sent to the player on
                                // success.
                                MultiManager.applyServerMulti(time, multi);
                            } catch (NumberFormatException e) {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins booster global " + multi + " <time in seconds>"));
                            }
                        } catch (NumberFormatException e) {
                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins booster global <multiplier> <time in seconds>"));
                        }
                    }
                    break;
                // Five arguments: "booster give Alex 1.5 600" means receiver args[2], multiplier
                // args[3] and time args[4].
                case 5:
                    // As in the global form, a missing permission or a wrong second word ends the
                    // command silently.
                    if (args[0].equalsIgnoreCase("booster") && args[1].equalsIgnoreCase("give") && player.hasPermission(ConfigData.getPermission())) {
                        String reciever = args[2];
                        if (Bukkit.getPlayer(reciever) == null) {
                            player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cThis player is not online!"));
                        } else {
                            // The receiver is resolved once here and reused below for the
                            // inventory, world and message.
                            final Player rec = Bukkit.getPlayer(reciever);
                            try {
                                final double multi = Double.parseDouble(args[3]);
                                try {
                                    final int time = Integer.parseInt(args[4]);
                                    // Inventory.addItem returns the stacks that did not fit. Each
                                    // leftover is dropped at the receiver's location, so a full
                                    // inventory still yields the booster item.
                                    rec.getInventory().addItem(ConfigData.getBoosterItem(rec, multi, time)).values().forEach(item -> rec.getWorld().dropItemNaturally(rec.getLocation(), item));
                                    player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have given&f" + reciever + " &aa booster item!"));
                                    rec.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have been given by &f" + player.getName() + " &aa booster item!"));

                                } catch (NumberFormatException e) {
                                    player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                    player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins booster global " + multi + " <time in seconds>"));
                                }
                            } catch (NumberFormatException e) {
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins booster global <multiplier> <time in seconds>"));
                            }
                        }
                    }
                    break;
                // Covers zero arguments and six or more, showing the same permission-dependent
                // help as "help".
                default:
                    if (player.hasPermission(ConfigData.getPermission())) {
                        ConfigData.getAdminHelp(player);
                    } else {
                        ConfigData.getHelp(player);
                    }
                    break;
            }
        } else {
            // Any sender that is not a Player, such as the console or a command block, lands here
            // with no permission checks. Every reply except the booster receiver's message goes to
            // the plugin logger.
            switch (args.length) {
                case 1:
                    // Only help and reload exist for one argument here. bal and top need a player
                    // and log nothing for other senders.
                    switch (args[0]) {
                        case "help":
                            // Reads the admin help lines straight from the config path and logs
                            // each one at INFO as stored. The player path instead calls
                            // ConfigData.getAdminHelp with a Player.
                            SkyCoins.getInstance().getConfig().getStringList("Settings.General.Help_Admin").forEach((line) -> SkyCoins.getInstance().getLogger().log(Level.INFO, line));
                            break;

                        // Same two-step reload as the player path, logged instead of messaged.
                        case "reload":
                            SkyCoins.getInstance().reloadConfig();
                            SkyCoins.getInstance().reloadData();
                            SkyCoins.getInstance().getLogger().log(Level.INFO, "Reloaded Configuration!");
                            break;
                    }
                    break;

                case 2:
                    // Still needs the target online, but there is no self-name check because the
                    // sender is not a player.
                    if (args[0].equalsIgnoreCase("reset")) {
                        if (Bukkit.getPlayer(args[1]) == null) {
                            SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cThis player is not online!"));
                        } else {
                            new EconomyManager(Bukkit.getPlayer(args[1])).setBalance(0.0);
                            SkyCoins.getInstance().getLogger().log(Level.INFO, "Reset player complete!");
                        }
                    }
                    break;

                // give and remove mirror the player versions with the same integer-only amount
                // parsing. remove has no self check here.
                case 3:
                    switch (args[0]) {
                        case "give":
                            if (Bukkit.getPlayer(args[1]) == null) {
                                SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cThis player is not online!"));
                            } else {
                                try {
                                    // Whole numbers only: "give Alex 10" adds 10.0 and "give Alex
                                    // ten" logs the usage hint.
                                    final double addedBalance = Integer.parseInt(args[2]);
                                    new EconomyManager(Bukkit.getPlayer(args[1])).addBalance(addedBalance);
                                    SkyCoins.getInstance().getLogger().log(Level.INFO, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have added new balance to this player!"));
                                } catch (NumberFormatException exception) {
                                    SkyCoins.getInstance().getLogger().log(Level.INFO, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                    SkyCoins.getInstance().getLogger().log(Level.INFO, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins give <player> <Amount>"));
                                }
                            }
                            break;

                        case "remove":
                            if (Bukkit.getPlayer(args[1]) == null) {
                                SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cThis player is not online!"));
                            } else {
                                try {
                                    final double removedBalance = Integer.parseInt(args[2]);
                                    new EconomyManager(Bukkit.getPlayer(args[1])).removeBalance(removedBalance);
                                    SkyCoins.getInstance().getLogger().log(Level.INFO, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have removed balance from this player!"));
                                } catch (NumberFormatException exception) {
                                    SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                    SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins remove <player> <Amount>"));
                                }
                            }
                            break;
                    }
                    break;
                // Identical parsing and ordering to the player's global booster, without a
                // permission check. As there, success logs nothing.
                case 4:
                    if (args[0].equalsIgnoreCase("booster") && args[1].equalsIgnoreCase("global")) {
                        try {
                            final double multi = Double.parseDouble(args[2]);
                            try {
                                final int time = Integer.parseInt(args[3]);
                                MultiManager.applyServerMulti(time, multi);
                            } catch (NumberFormatException e) {
                                SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins booster global " + multi + " <time in seconds>"));
                            }
                        } catch (NumberFormatException e) {
                            SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                            SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins booster global <multiplier> <time in seconds>"));
                        }
                    }
                    break;
                case 5:
                    // Same five-argument layout as the player form: receiver, multiplier, then
                    // time in seconds.
                    if (args[0].equalsIgnoreCase("booster") && args[1].equalsIgnoreCase("give")) {
                        String reciever = args[2];
                        if (Bukkit.getPlayer(reciever) == null) {
                            SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cThis player is not online!"));
                        } else {
                            final Player rec = Bukkit.getPlayer(reciever);
                            try {
                                final double multi = Double.parseDouble(args[3]);
                                try {
                                    final int time = Integer.parseInt(args[4]);
                                    // Leftover stacks that do not fit the inventory are dropped at
                                    // the receiver's feet, as in the player branch.
                                    rec.getInventory().addItem(ConfigData.getBoosterItem(rec, multi, time)).values().forEach(item -> rec.getWorld().dropItemNaturally(rec.getLocation(), item));
                                    SkyCoins.getInstance().getLogger().log(Level.INFO, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have given&f" + reciever + " &aa booster item!"));
                                    // Goes to the receiver in game. It names no giver because the
                                    // sender here has no player name.
                                    rec.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYou have been given &aa booster item!"));

                                } catch (NumberFormatException e) {
                                    SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                    SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins booster global " + multi + " <time in seconds>"));
                                }
                            } catch (NumberFormatException e) {
                                SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &cYou need to use a number not a word!"));
                                SkyCoins.getInstance().getLogger().log(Level.SEVERE, TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &c/skycoins booster global <multiplier> <time in seconds>"));
                            }
                        }
                    }
                    break;
                // For zero or more than five arguments, the console gets a fixed usage list
                // written out in code rather than read from config.
                default:
                    SkyCoins.getInstance().getLogger().log(Level.INFO, "/Skycoins reload");
                    SkyCoins.getInstance().getLogger().log(Level.INFO, "/Skycoins give <player> <amount>");
                    SkyCoins.getInstance().getLogger().log(Level.INFO, "/Skycoins remove <player> <amount>");
                    SkyCoins.getInstance().getLogger().log(Level.INFO, "/Skycoins reset <player>");
                    SkyCoins.getInstance().getLogger().log(Level.INFO, "/Skycoins booster global <multiplier> <time in seconds>");
                    SkyCoins.getInstance().getLogger().log(Level.INFO, "/Skycoins booster give <player> <multiplier> <time in seconds>");
                    break;
            }
        }
        // Every path reaching this point returns true, so Bukkit never prints the command's usage
        // string. Each branch supplies its own feedback, or none.
        return true;
    }

    /**
     * Linear scan over the direct children of the Players section, since getKeys(false) does not
     * recurse. Each key is expected to be a UUID string with a Name value under it. Names match
     * ignoring case, the first match wins, and null is returned when nothing matches.
     */
    public UUID getUUIDFromName(String name) {
        for (String entry : SkyCoins.getDataConfig().getConfigurationSection("Players").getKeys(false)) {
            // requireNonNull makes an entry without a Name throw NullPointerException instead of
            // being skipped, which ends the whole lookup.
            if (Objects.requireNonNull(SkyCoins.getDataConfig().getString("Players." + entry + ".Name")).equalsIgnoreCase(name)) {
                // UUID.fromString throws IllegalArgumentException if the matching key is not in
                // UUID form.
                return UUID.fromString(entry);
            }
        }
        return null;
    }

    public double getBalance(String name) {
        // The UUID is concatenated into a path string. With no match it becomes null, giving the
        // path "Players.null.coins".
        return SkyCoins.getDataConfig().getDouble("Players." + getUUIDFromName(name) + ".coins");
    }

    /**
     * Suggestions depend on args.length, where the last element is the word being typed, possibly
     * empty; typing the first word gives length 1. The list is not narrowed by what has been typed
     * so far, and an unhandled position returns an empty list, not null.
     */
    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // A new list on each call; every branch only appends to it.
        List<String> list = new ArrayList<>();

        switch (args.length) {
            // Everyone is offered the player subcommands. The admin ones are appended only with
            // the permission, matching the gates on the player path of onCommand.
            case 1:
                list.add("bal");
                list.add("pay");
                list.add("withdraw");
                list.add("top");
                list.add("help");
                // Checked on the CommandSender, so a console sender passes this only if it holds
                // the permission string.
                if (commandSender.hasPermission(ConfigData.getPermission())) {
                    list.add("booster");
                    list.add("reset");
                    list.add("give");
                    list.add("remove");
                    list.add("reload");
                }
                break;

            // The second word is a player name for pay, give, remove and reset, an amount hint for
            // withdraw, and a mode for booster.
            case 2:
                if (args[0].equalsIgnoreCase("pay")) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        list.add(player.getName());
                    }
                } else if (args[0].equalsIgnoreCase("withdraw")) {
                    // A hint rather than a real value. It is offered like any other suggestion, so
                    // selecting it inserts the text itself.
                    list.add("INPUT AN AMOUNT");
                } else if (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("reset")) {
                    if (commandSender.hasPermission(ConfigData.getPermission())) {
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            list.add(player.getName());
                        }
                    }
                } else if (args[0].equalsIgnoreCase("booster")) {
                    if (commandSender.hasPermission(ConfigData.getPermission())) {
                        list.add("global");
                        list.add("give");
                    }
                }
                break;

            // Third position: an amount for give, remove and pay. For booster, it is a multiplier
            // or a player name depending on the second word.
            case 3:
                if (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("remove")) {
                    if (commandSender.hasPermission(ConfigData.getPermission())) {
                        list.add("INPUT AN AMOUNT");
                    }
                } else if (args[0].equalsIgnoreCase("pay")) {
                    list.add("INPUT AN AMOUNT");
                } else if (args[0].equalsIgnoreCase("booster")) {
                    // With three arguments, args[1] is always present, so the second word picks
                    // between the two booster forms.
                    if (args[1].equalsIgnoreCase("global")) {
                        if (commandSender.hasPermission(ConfigData.getPermission())) {
                            list.add("INPUT A MULTI");
                        }
                    } else if (args[1].equalsIgnoreCase("give")) {
                        if (commandSender.hasPermission(ConfigData.getPermission())) {
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                list.add(player.getName());
                            }
                        }
                    }
                }
                break;

            // The suggestion shifts by mode: global expects time here, while give is one word
            // behind because of its receiver name, so it still expects the multiplier.
            case 4:
                if (args[0].equalsIgnoreCase("booster")) {
                    if (args[1].equalsIgnoreCase("global")) {
                        if (commandSender.hasPermission(ConfigData.getPermission())) {
                            list.add("INPUT TIME IN SECONDS");
                        }
                    } else if (args[1].equalsIgnoreCase("give")) {
                        if (commandSender.hasPermission(ConfigData.getPermission())) {
                            list.add("INPUT A MULTI");
                        }
                    }
                }
                break;

            // Only "booster give" uses a fifth argument, the time in seconds. Longer inputs fall
            // outside every case and get an empty list.
            case 5:
                if (args[0].equalsIgnoreCase("booster")) {
                    if (args[1].equalsIgnoreCase("give")) {
                        if (commandSender.hasPermission(ConfigData.getPermission())) {
                            list.add("INPUT TIME IN SECONDS");
                        }
                    }
                }
                break;
        }
        // May be empty, for example for a non-admin typing past the first word of an admin
        // subcommand.
        return list;
    }
}
