// Stand-in for the Bukkit server API: a mob or player, with the player who killed it, if any.
package org.bukkit.entity;

public class LivingEntity
{
    private final EntityType type;
    private final Player killer;

    public LivingEntity(EntityType type, Player killer)
    {
        this.type = type;
        this.killer = killer;
    }

    public EntityType getType()
    {
        return type;
    }

    public Player getKiller()
    {
        return killer;
    }
}
