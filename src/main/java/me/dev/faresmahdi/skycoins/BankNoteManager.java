/*
 * Reads an item's NBT to tell whether it carries the banknote flag and, only when it does, the
 * amount stored on it, giving 0 for any other item.
 */
package me.dev.faresmahdi.skycoins;

import de.tr7zw.nbtapi.NBT;

import org.bukkit.inventory.ItemStack;

public class BankNoteManager
{
    public static boolean isItemBankNote(ItemStack itemStack)
    {
        return NBT.readNbt(itemStack).getBoolean("banknote");
    }

    public static double getStoredValue(ItemStack itemStack)
    {
        if(isItemBankNote(itemStack))
        {
            return NBT.readNbt(itemStack).getDouble("amount");
        }
        return 0;
    }
}
