/*
 * Registers with PlaceholderAPI under the identifier scoins, so placeholders such as
 * %scoins_balance% resolve through onPlaceholderRequest using the coin and booster data.
 */
package me.dev.faresmahdi.skycoins;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaceholderHelper extends PlaceholderExpansion
{
    public @NotNull String getIdentifier() {
        return "scoins";
    }

    public @NotNull String getAuthor() {
        return "ExampleAuthor";
    }

    public @NotNull String getVersion() {
        return "1.0.2.3";
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads its expansions.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister()
    {
        return true;
    }

    @Override
    public @Nullable String onPlaceholderRequest(Player player, @NotNull String params)
    {
        // Params match without regard to case. Balance and the multipliers come straight from the
        // data config as doubles, such as 150.0. The two time keys are formatted from seconds.
        if(params.equalsIgnoreCase("balance"))
        {
            return String.valueOf(new EconomyManager(player).getBalance());
        }
        else if (params.equalsIgnoreCase("multiplier"))
        {
            // Status is not checked, so after expiry this shows the reset value 1.0.
            return String.valueOf(MultiManager.getCurrentPlayerMulti(player));
        }
        else if(params.equalsIgnoreCase("multiplier_time"))
        {
            return TextUtil.convertSeconds(MultiManager.getCurrentPlayerTime(player));
        }
        else if (params.equalsIgnoreCase("server_multiplier"))
        {
            return String.valueOf(MultiManager.getCurrentServerMulti());
        }
        else if (params.equalsIgnoreCase("server_multiplier_time"))
        {
            return TextUtil.convertSeconds(MultiManager.getCurrentServerTime());
        }
        else
        {
            // Any other param is left to the PlaceholderExpansion default.
            return super.onPlaceholderRequest(player, params);
        }
    }
}
