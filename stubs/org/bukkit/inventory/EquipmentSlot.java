// Stand-in for the Bukkit server API: the hands an item is used with.
package org.bukkit.inventory;

public enum EquipmentSlot
{
    HAND,
    OFF_HAND
}
