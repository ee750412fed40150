// Stand-in for the Bukkit server API: the entity types the shipped config names, and a few more.
package org.bukkit.entity;

public enum EntityType
{
    PLAYER, ZOMBIE, SKELETON, CREEPER, COW
}
