/*
 * Builds configured booster and bank-note items and reads plugin settings, messages and reward
 * tables from the plugin's main config. Every method reads that config afresh through
 * SkyCoins.getInstance(), so edits to the loaded config show up on the next call. The two item
 * builders fill display text from config templates, build the stack with ItemBuilder, then write
 * NBT tags that carry the item's values on the stack itself. The Killable and Mineable lookups
 * give the reward tables that Listener reads on block breaks and kills, with chances converted
 * from percentages to fractions.
 */
package me.dev.faresmahdi.skycoins.Configuration;

import de.tr7zw.nbtapi.NBT;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.dev.faresmahdi.skycoins.SkyCoins;
import me.dev.faresmahdi.skycoins.TextUtil;
import me.dev.faresmahdi.skycoins.item.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class ConfigData {

    /**
     * Placeholders in the name and lore are filled before colouring: %multiplier% gets
     * String.valueOf(multi), so 1.5 appears as "1.5", and %time% in lore gets
     * TextUtil.convertSeconds(time). The name is coloured without player placeholders, while each
     * lore line is also run through the player's placeholders.
     */
    public static ItemStack getBoosterItem(Player player, double multi, int time){
        String rawDisplayName = SkyCoins.getInstance().getConfig().getString("Settings.Items.Boosters.DisplayName");
        String displayName = TextUtil.colorNoPlaceholder(rawDisplayName.replaceAll("%multiplier%", String.valueOf(multi)));

        // Material.valueOf needs the exact enum constant name; a misspelt Type throws
        // IllegalArgumentException and a missing one throws NullPointerException.
        Material type = Material.valueOf(SkyCoins.getInstance().getConfig().getString("Settings.Items.Boosters.Type"));

        List<String> lore = new ArrayList<>();
        SkyCoins.getInstance().getConfig().getStringList("Settings.Items.Boosters.lore")
                .forEach(l -> lore.add(TextUtil.colorWithPlaceHolders(l.replaceAll("%multiplier%", String.valueOf(multi))
                        .replaceAll("%time%", TextUtil.convertSeconds(time)), player)));

        ItemStack itemStack = new ItemBuilder(type)
                .setDisplayName(displayName)
                .addLore(lore)
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .build();

        // The booster's duration, multiplier and a marker flag are stored as NBT on the stack, so
        // the values stay with the item however its name or lore are shown.
        NBT.modify(itemStack, (nbt) -> {
            nbt.setInteger("time", time);
            nbt.setDouble("multi", multi);
            nbt.setBoolean("booster", true);
        });

        return itemStack.clone();
    }

    /**
     * Same flow as getBoosterItem, with %amount% filled from String.valueOf(amount) and the amount
     * plus a banknote marker written as NBT.
     */
    public static ItemStack getBankItem(Player player, double amount){
        String rawDisplayName = SkyCoins.getInstance().getConfig().getString("Settings.Items.BankNotes.DisplayName");
        String displayName = TextUtil.colorNoPlaceholder(rawDisplayName.replaceAll("%amount%", String.valueOf(amount)));

        Material type = Material.valueOf(SkyCoins.getInstance().getConfig().getString("Settings.Items.BankNotes.Type"));

        List<String> lore = new ArrayList<>();
        SkyCoins.getInstance().getConfig().getStringList("Settings.Items.BankNotes.lore")
                .forEach(l -> lore.add(TextUtil.colorWithPlaceHolders(l.replaceAll("%amount%", String.valueOf(amount)), player)));

        ItemStack itemStack = new ItemBuilder(type)
                .setDisplayName(displayName)
                .addLore(lore)
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .build();

        NBT.modify(itemStack, (nbt) -> {
            nbt.setDouble("amount", amount);
            nbt.setBoolean("banknote", true);
        });

        return itemStack.clone();
    }

    public static String getPermission(){
        return SkyCoins.getInstance().getConfig().getString("Settings.General.Permission");
    }

    public static void getHelp(Player player){
        SkyCoins.getInstance().getConfig().getStringList("Settings.General.Help")
                .forEach(l -> player.sendMessage(TextUtil.colorWithPlaceHolders(l, player)));
    }

    public static void getAdminHelp(Player player){
        SkyCoins.getInstance().getConfig().getStringList("Settings.General.Help_Admin")
                .forEach(l -> player.sendMessage(TextUtil.colorWithPlaceHolders(l, player)));
    }

    public static String getModifierPlayer(){
        return SkyCoins.getInstance().getConfig().getString("Settings.General.Multiplier.Player");
    }

    public static String getPrefix(){
        return SkyCoins.getInstance().getConfig().getString("Settings.General.Prefix");
    }

    public static String getModifierServer(){
        return SkyCoins.getInstance().getConfig().getString("Settings.General.Multiplier.Server");
    }

    /**
     * A template such as "#%rank% %name% - %amount%" with rank 1, name Steve and amount 250.0
     * yields "#1 Steve - 250.0" before colour codes are applied.
     */
    public static String getTopTemplate(int rank, String player, double amount){
        return TextUtil.colorNoPlaceholder(SkyCoins.getInstance().getConfig().getString("Settings.General.Top_10_Players.Template")
                .replaceAll("%rank%", String.valueOf(rank)).replaceAll("%name%", player)
                .replaceAll("%amount%", String.valueOf(amount)));
    }

    public static String getTopHeader(){
        return TextUtil.colorNoPlaceholder(SkyCoins.getInstance().getConfig().getString("Settings.General.Top_10_Players.Header"));
    }

    public static String getTopFooter(){
        return TextUtil.colorNoPlaceholder(SkyCoins.getInstance().getConfig().getString("Settings.General.Top_10_Players.Footer"));
    }

    /**
     * Only top-level keys under Killable are returned; if the section is absent
     * getConfigurationSection gives null and getKeys throws NullPointerException, which the
     * Listener handlers catch.
     */
    public static Set<String> getAllKillable(){
        return SkyCoins.getInstance().getConfig().getConfigurationSection("Killable").getKeys(false);
    }

    public static double getKillableReturn(String entity){
        return SkyCoins.getInstance().getConfig().getDouble("Killable."+ entity +".return");
    }

    /**
     * Chance is configured as a percentage, so a value of 25 is returned as 0.25; a missing Chance
     * key reads as 0.
     */
    public static double getKillableChance(String entity){
        return SkyCoins.getInstance().getConfig().getDouble("Killable."+ entity +".Chance")/100;
    }

    public static Set<String> getAllMinable(){
        return SkyCoins.getInstance().getConfig().getConfigurationSection("Mineable").getKeys(false);
    }

    public static double getMinableReturn(String block){
        return SkyCoins.getInstance().getConfig().getDouble("Mineable."+ block +".return");
    }

    /**
     * Mirrors getKillableChance for blocks: a configured 40 becomes 0.4.
     */
    public static double getMinableChance(String block){
        return SkyCoins.getInstance().getConfig().getDouble("Mineable."+ block +".Chance")/100;
    }
}
