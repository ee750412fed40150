// Stand-in for the Bukkit server API: the materials the shipped config names, and a few more.
package org.bukkit;

public enum Material
{
    AIR, STONE, COAL_ORE, IRON_ORE, DIAMOND_ORE, DIRT, OAK_LOG, PAPER, EXPERIENCE_BOTTLE
}
