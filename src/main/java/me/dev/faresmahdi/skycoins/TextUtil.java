/*
 * Chat text helpers: '&' colour codes, PlaceholderAPI values filled in for a player, seconds
 * written as hours, minutes and seconds, a chance roll, and the ten richest players read from the
 * data config.
 */
package me.dev.faresmahdi.skycoins;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class TextUtil
{
    public static String colorNoPlaceholder(String text)
    {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static String colorWithPlaceHolders(String text, Player player)
    {
        // Placeholders are set first, so colour codes inside their values are translated as well.
        return colorNoPlaceholder(PlaceholderAPI.setPlaceholders(player, text));
    }

    /**
     * 3725 seconds read "1h 2m 5s"; hours and minutes are left out while they are 0.
     */
    public static String convertSeconds(int seconds)
    {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        // Once hours show, minutes show even at zero: 3600 gives "1h 0m 0s", 65 gives "1m 5s" and
        // 0 gives "0s".
        return (hours > 0 ? hours + "h " : "") + (hours > 0 || minutes > 0 ? minutes + "m " : "") + seconds % 60 + "s";
    }

    /**
     * @param chance from 0 (never) to 1.0 (always)
     */
    public static boolean checkChance(double chance)
    {
        // nextDouble lies in [0, 1), so 0 never passes and 1.0 always does.
        return ThreadLocalRandom.current().nextDouble() < chance;
    }

    /**
     * Rank (from 1) to stored Name of the ten richest players, in rank order.
     */
    public static Map<Integer, String> getTop()
    {
        ConfigurationSection players = SkyCoins.getDataConfig().getConfigurationSection("Players");
        List<String> uuids = new ArrayList<>(players.getKeys(false));
        // Highest coins come first. A player without coins sorts as 0, and List.sort keeps key
        // order among equal balances.
        uuids.sort(Comparator.comparingDouble((String uuid) -> players.getDouble(uuid + ".coins")).reversed());

        Map<Integer, String> top = new LinkedHashMap<>();
        // Fewer than ten players give a shorter map, and none give an empty one.
        for (int rank = 1; rank <= Math.min(10, uuids.size()); rank++)
        {
            top.put(rank, players.getString(uuids.get(rank - 1) + ".Name"));
        }
        return top;
    }
}
