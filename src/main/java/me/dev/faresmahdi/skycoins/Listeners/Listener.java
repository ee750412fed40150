/*
 * Hands out coins for configured block breaks and mob kills, sets up or resumes per-player data on
 * join, and redeems bank notes and boosters on right click. The reward handlers look up the block
 * or entity type name in ConfigData's tables, roll its chance, scale the reward by the player's
 * total multiplier and credit it through EconomyManager. Right-click redemption uses the
 * NBT-tagged items made by ConfigData, consuming one item from the used hand.
 */
package me.dev.faresmahdi.skycoins.Listeners;

import me.dev.faresmahdi.skycoins.BankNoteManager;
import me.dev.faresmahdi.skycoins.Configuration.ConfigData;
import me.dev.faresmahdi.skycoins.EconomyManager;
import me.dev.faresmahdi.skycoins.MultiManager;
import me.dev.faresmahdi.skycoins.Runnables;
import me.dev.faresmahdi.skycoins.SkyCoins;
import me.dev.faresmahdi.skycoins.TextUtil;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class Listener implements org.bukkit.event.Listener {

    @EventHandler
    public void onMine(BlockBreakEvent event){
        // Any NullPointerException, such as from a missing Mineable section, is swallowed, so a
        // bad config silently grants nothing instead of failing the event.
        try {
            // Matching uses the Material enum name, so config keys must be written like STONE or
            // DIAMOND_ORE.
            if (!ConfigData.getAllMinable().contains(event.getBlock().getType().name()))
                return;

            String block = event.getBlock().getType().name();

            if (TextUtil.checkChance(ConfigData.getMinableChance(block))) {
                double coinsGiven = ConfigData.getMinableReturn(block);

                // The multiplier is applied only when the total is positive; with a return of 5
                // and a total of 2 the player gets 10, while a total of 0 leaves the base 5.
                if (MultiManager.getTotalMultipliers(event.getPlayer()) > 0)
                    coinsGiven = coinsGiven * MultiManager.getTotalMultipliers(event.getPlayer());

                new EconomyManager(event.getPlayer()).addBalance(coinsGiven);

                event.getPlayer().sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() +
                        " &aYou have been given &e" + coinsGiven + " &acoins!"));
            }
        } catch (NullPointerException ignored) {
        }
    }

    @EventHandler
    public void onKill(EntityDeathEvent event){
        // Deaths without a killing player, such as environmental deaths, give no reward.
        if (event.getEntity().getKiller() != null) {
            try {
                if (!ConfigData.getAllKillable().contains(event.getEntity().getType().name()))
                    return;

                String entity = event.getEntity().getType().name();

                if (TextUtil.checkChance(ConfigData.getKillableChance(entity))) {
                    double coinsGiven = ConfigData.getKillableReturn(entity);

                    // Same scaling as onMine, based on the killer's multipliers.
                    if (MultiManager.getTotalMultipliers(event.getEntity().getKiller()) > 0)
                        coinsGiven = coinsGiven * MultiManager.getTotalMultipliers(event.getEntity().getKiller());

                    new EconomyManager(event.getEntity().getKiller()).addBalance(coinsGiven);

                    event.getEntity().getKiller().sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() +
                            " &aYou have been given &e" + coinsGiven + " &acoins!"));
                }
            } catch (NullPointerException ignored) {
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        // Both conditions must hold to resume the player's multiplier timer; a player with no data
        // entry, or one the server reports as never having played, gets default multiplier and
        // balance data instead.
        if (SkyCoins.getDataConfig().contains("Players." + event.getPlayer().getUniqueId()) && event.getPlayer().hasPlayedBefore())
            new Runnables().playerMultiRunner(event.getPlayer());
        else {
            MultiManager.setDefaultPlayer(event.getPlayer());
            new EconomyManager(event.getPlayer()).setDefault();
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event){
        // Only right clicks are handled, whether on a block or in the air.
        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) || event.getAction().equals(Action.RIGHT_CLICK_AIR)){
            // Prevents NullPointerException
            if (event.getItem() == null)
                return;

            if (event.getItem().getType().equals(Material.AIR))
                return;

            // Bank Note Code
            if (BankNoteManager.isItemBankNote(event.getItem())){
                // A copy with one fewer item is written back to the hand used, so one note from a
                // stack is redeemed per click.
                ItemStack itemStack = event.getItem().clone();
                itemStack.setAmount(itemStack.getAmount() - 1);

                // The stored value is read from the original event item, which still carries its
                // NBT.
                new EconomyManager(event.getPlayer()).addBalance(BankNoteManager.getStoredValue(event.getItem()));

                event.getPlayer().sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() +
                        " &aYou have been given &e" + BankNoteManager.getStoredValue(event.getItem()) + " coins!"));

                event.getPlayer().getInventory().setItem(event.getHand(), itemStack);
                // Cancelling keeps the click's normal effect, such as placing the item, from also
                // happening.
                event.setCancelled(true);
                // Returning here means an item that is both a bank note and a booster is only
                // redeemed as a bank note.
                return;
            }

            // Multiplier Booster Code
            if (MultiManager.isItemMulti(event.getItem())){
                double multi = MultiManager.getStoredValue(event.getItem());
                int time = MultiManager.getTimeStored(event.getItem());

                // The multiplier is applied before the item is decremented, using the time and
                // value read from the item's stored data.
                MultiManager.applyPlayerMulti(time, multi, event.getPlayer());

                ItemStack itemStack = event.getItem().clone();
                itemStack.setAmount(itemStack.getAmount() - 1);

                event.getPlayer().getInventory().setItem(event.getHand(), itemStack);
                event.setCancelled(true);
            }

        }
    }

}
