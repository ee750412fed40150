/*
 * Keeps one player's coin balance in the shared data config under their UUID, writing their name
 * beside it and saving the file on each change. Additions, removals, withdrawals and payments all
 * go through getBalance and setBalance. withDraw and pay check the balance first and return false
 * when it is too small, so the amount they pass to removeBalance is never more than the balance.
 */
package me.dev.faresmahdi.skycoins;

import me.dev.faresmahdi.skycoins.Configuration.ConfigData;

import org.bukkit.entity.Player;

public class EconomyManager
{
    Player player;
    public EconomyManager(Player player)
    {
        this.player = player;
    }

    public void setDefault()
    {
        // Sets the balance to 0.0 whatever it was before, so calling this on a player who already
        // has coins wipes them.
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".coins", 0.0);
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".Name", player.getName());
        SkyCoins.getInstance().saveData();
    }

    public double getBalance()
    {
        return SkyCoins.getDataConfig().getDouble("Players." + player.getUniqueId() + ".coins");
    }

    public void setBalance(double balance)
    {
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".coins", balance);
        SkyCoins.getDataConfig().set("Players." + player.getUniqueId() + ".Name", player.getName());
        SkyCoins.getInstance().saveData();
    }

    public void addBalance(double balanceAdded)
    {
        // Reads, then writes the sum: adding 5.0 to a balance of 12.5 stores 17.5. A negative
        // argument lowers the balance with no floor.
        setBalance(balanceAdded + getBalance());
    }

    public void removeBalance(double balance)
    {
        // Removing more than the player holds sets the balance to 0 instead of going negative:
        // removing 30 from 20 leaves 0.
        if(getBalance() < balance)
        {
            setBalance(0);
        }
        else if(getBalance() >= balance)
        {
            setBalance(getBalance() - balance);
        }
    }

    /**
     *
     * @param balance is the amount of the banknote that we want to withdraw
     * @return the result, it can be true which means the withdraw has been done successfully,
     * or false if the account doesn't have enough balance.
     */
    public boolean withDraw(double balance)
    {
        if(getBalance() < balance)
        {
            return false;
        }
        // addItem returns the stacks that did not fit, so a full inventory still gets the note,
        // dropped at the player's feet.
        player.getInventory().addItem(ConfigData.getBankItem(player, balance)).values().forEach(note -> player.getWorld().dropItemNaturally(player.getLocation(), note));
        // The coins are taken only after the note is handed out, and the check above means the
        // full amount is removed, not clamped.
        removeBalance(balance);
        return true;
    }

    public boolean pay(Player payer, Player reciver, double amount)
    {
        if(getBalance() < amount)
        {
            return false;
        }
        // Credits the receiver through a new manager for their UUID, then debits the player this
        // manager was built for.
        new EconomyManager(reciver).addBalance(amount);
        removeBalance(amount);
        return true;
    }
}
