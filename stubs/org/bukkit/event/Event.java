// Stand-in for the Bukkit server API: what happens on the server, handed to listeners.
package org.bukkit.event;

public abstract class Event
{
}
