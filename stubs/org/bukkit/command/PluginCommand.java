// Stand-in for the Bukkit server API: a command from plugin.yml, handed to its executor and tab
// completer. An executor that returns false gets the usage, which defaults to /<name>.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command
{
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name)
    {
        super(name);
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer)
    {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String label, String[] args)
    {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success)
            sender.sendMessage("/" + getName());
        return success;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args)
    {
        return completer.onTabComplete(sender, this, alias, args);
    }
}
