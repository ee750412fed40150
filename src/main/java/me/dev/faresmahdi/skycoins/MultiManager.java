/*
 * Reads booster items' NBT and keeps a server-wide multiplier and a per-player multiplier in the
 * shared data config, each stored as a Status, an Amount and a Time in seconds. Applying a booster
 * writes all three values, saves, starts a Runnables countdown only when none is on, and
 * broadcasts the configured message with %time% and %multiplier% filled in. The countdown calls
 * the update methods to take one second off Time on each run. It calls the setDefault methods to
 * reset to off, 1.0 and 0 once Time reaches zero. getTotalMultipliers sums whichever of the two
 * boosters are on.
 */
package me.dev.faresmahdi.skycoins;

import de.tr7zw.nbtapi.NBT;

import me.dev.faresmahdi.skycoins.Configuration.ConfigData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MultiManager
{
    public static boolean isItemMulti(ItemStack itemStack)
    {
        // When the booster flag is not true, both getters below return 0.
        return NBT.readNbt(itemStack).getBoolean("booster");
    }

    public static double getStoredValue(ItemStack itemStack)
    {
        if(isItemMulti(itemStack))
        {
            return NBT.readNbt(itemStack).getDouble("multi");
        }
        return 0;
    }

    public static int getTimeStored(ItemStack itemStack)
    {
        if(isItemMulti(itemStack))
        {
            return NBT.readNbt(itemStack).getInteger("time");
        }
        return 0;
    }

    public static void applyServerMulti(int time, double multi)
    {
        // A booster that is still on has its runner counting already, which goes on with the new
        // time.
        boolean running = isServerMultiOn();
        SkyCoins.getDataConfig().set("Server.Booster.Status", true);
        SkyCoins.getDataConfig().set("Server.Booster.Amount", multi);
        SkyCoins.getDataConfig().set("Server.Booster.Time", time);
        SkyCoins.getInstance().saveData();
        if(!running)
        {
            new Runnables().serverMultiRunner();
        }
        // Time is formatted from seconds by convertSeconds, and the multiplier goes through
        // String.valueOf, so 2 shows as 2.0.
        Bukkit.broadcastMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " " + ConfigData.getModifierServer().replaceAll("%time%", TextUtil.convertSeconds(time)).replaceAll("%multiplier%", String.valueOf(multi))));
    }

    public static void setDefaultServer()
    {
        SkyCoins.getDataConfig().set("Server.Booster.Status", false);
        // Amount returns to 1.0, not 0, but getTotalMultipliers skips it anyway because Status is
        // false.
        SkyCoins.getDataConfig().set("Server.Booster.Amount", 1.0);
        SkyCoins.getDataConfig().set("Server.Booster.Time", 0);
        SkyCoins.getInstance().saveData();
    }

    public static double getCurrentServerMulti()
    {
        return SkyCoins.getDataConfig().getDouble("Server.Booster.Amount");
    }
    public static int getCurrentServerTime()
    {
        return SkyCoins.getDataConfig().getInt("Server.Booster.Time");
    }
    public static boolean isServerMultiOn()
    {
        return SkyCoins.getDataConfig().getBoolean("Server.Booster.Status");
    }
    public static void updateServerTime()
    {
        // Each call takes one second off and saves at once, so a running countdown writes the data
        // file every second.
        SkyCoins.getDataConfig().set("Server.Booster.Time", getCurrentServerTime() - 1);
        SkyCoins.getInstance().saveData();
    }

    public static void applyPlayerMulti(int time, double multi, Player player)
    {
        // Read before Status is set to true; otherwise this check would always see a running
        // booster, and no countdown would start for this player.
        boolean running = isPlayerMultiOn(player);
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".Booster.Status", true);
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".Booster.Amount", multi);
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".Booster.Time", time);
        SkyCoins.getInstance().saveData();
        if(!running)
        {
            new Runnables().playerMultiRunner(player);
        }
        // The player's booster is announced to the whole server, not only to that player.
        Bukkit.broadcastMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " " + ConfigData.getModifierPlayer().replaceAll("%time%", TextUtil.convertSeconds(time)).replaceAll("%multiplier%", String.valueOf(multi))));
    }

    public static void setDefaultPlayer(Player player)
    {
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".Booster.Status", false);
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".Booster.Amount", 1.0);
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".Booster.Time", 0);
        SkyCoins.getInstance().saveData();
    }

    public static double getCurrentPlayerMulti(Player player)
    {
        return SkyCoins.getDataConfig().getDouble("Players." + player.getUniqueId() + ".Booster.Amount");
    }
    public static int getCurrentPlayerTime(Player player)
    {
        return SkyCoins.getDataConfig().getInt("Players." + player.getUniqueId() + ".Booster.Time");
    }
    public static boolean isPlayerMultiOn(Player player)
    {
        return SkyCoins.getDataConfig().getBoolean("Players." + player.getUniqueId() + ".Booster.Status");
    }
    public static void updatePlayerTime(Player player)
    {
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".Booster.Time", getCurrentPlayerTime(player) - 1);
        SkyCoins.getInstance().saveData();
    }

    public static double getTotalMultipliers(Player player)
    {
        // Starts from 0, not 1, so with nothing on the total is 0.0. A player booster of 2.0 plus
        // a server booster of 1.5 gives 3.5, a sum and not a product.
        double multi = 0.0;
            if(isPlayerMultiOn(player))
            {
              multi+=getCurrentPlayerMulti(player);
            }

            if(isServerMultiOn())
            {
                multi+=getCurrentServerMulti();
            }
        return multi;
    }
}
