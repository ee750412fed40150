// Stand-in for the Bukkit server API: 36 slots, one of them held in hand.
package org.bukkit.inventory;

public class PlayerInventory
{
    private final ItemStack[] items = new ItemStack[36];
    private int heldItemSlot;

    /** Each item goes into the first empty slot; what finds none is dropped. */
    public void addItem(ItemStack... stacks)
    {
        for (ItemStack stack : stacks) {
            for (int slot = 0; slot < items.length; slot++) {
                if (items[slot] == null) {
                    items[slot] = stack;
                    break;
                }
            }
        }
    }

    public int getSize()
    {
        return items.length;
    }

    public ItemStack getItem(int slot)
    {
        return items[slot];
    }

    /** A stack of no items empties the slot. */
    public void setItem(int slot, ItemStack item)
    {
        items[slot] = item == null || item.getAmount() <= 0 ? null : item;
    }

    public int getHeldItemSlot()
    {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot)
    {
        if (slot < 0 || slot >= items.length)
            throw new IllegalArgumentException("no slot " + slot);
        heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand()
    {
        return items[heldItemSlot];
    }
}
