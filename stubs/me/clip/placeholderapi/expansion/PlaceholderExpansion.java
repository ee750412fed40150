// Stand-in for PlaceholderAPI: a set of placeholders under one identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion
{
    public abstract String getIdentifier();

    public boolean persist()
    {
        return false;
    }

    public boolean canRegister()
    {
        return true;
    }

    public boolean register()
    {
        return canRegister() && PlaceholderAPI.registerExpansion(this);
    }

    /** null leaves the placeholder unset. */
    public String onPlaceholderRequest(Player player, String params)
    {
        return null;
    }
}
