/*
 * Serves the bounty command to players only: no arguments opens the main menu through GuiManager,
 * while set with a player name and an amount passes the online target and the parsed amount to
 * BountyService. The result arrives later through a CompletableFuture, and the reply is sent from
 * its callback. Each reply is a messages.yml key placed behind general.prefix and parsed as
 * MiniMessage with unparsed placeholders, so player text stays literal.
 */
package com.fenratix.command;

import com.fenratix.FenraTix;
import com.fenratix.gui.GuiManager;
import com.fenratix.service.BountyService;

import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * /bounty opens the bounty menu; /bounty set <player> <amount> places a bounty.
 */
public class BountyCommand implements CommandExecutor, TabCompleter {

    private final FenraTix plugin;
    private final BountyService bountyService;
    private final GuiManager guiManager;
    private final MiniMessage mm = MiniMessage.miniMessage();

    public BountyCommand(FenraTix plugin, BountyService bountyService, GuiManager guiManager) {
        this.plugin = plugin;
        this.bountyService = bountyService;
        this.guiManager = guiManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            send(sender, "command.players-only");
            return true;
        }

        if (args.length == 0) {
            guiManager.openMainMenu(player);
            return true;
        }

        // Exactly three words with set first, in any case, are accepted; for example 'set Steve'
        // has only two words and gets the usage text.
        if (args.length != 3 || !args[0].equalsIgnoreCase("set")) {
            send(player, "command.usage");
            return true;
        }

        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            send(player, "command.player-not-found", Placeholder.unparsed("player", args[1]));
            return true;
        }

        double amount;
        try {
            // Input such as 1e3 parses as 1000.0; text that is not a number gets invalid-amount,
            // quoting the raw argument.
            amount = Double.parseDouble(args[2]);
        } catch (NumberFormatException e) {
            send(player, "command.invalid-amount", Placeholder.unparsed("amount", args[2]));
            return true;
        }

        // onCommand returns before the bounty is decided; the boolean picks bounty.placed or
        // bounty.refused, and the amount is shown through String.valueOf, for example 1000.0.
        bountyService.setBounty(player, target, amount).thenAccept(placed -> send(player, placed ? "bounty.placed" : "bounty.refused",
                Placeholder.unparsed("target", target.getName()),
                Placeholder.unparsed("amount", String.valueOf(amount))));
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) return List.of("set");
        if (args.length == 2 && args[0].equalsIgnoreCase("set")) {
            return Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
        }
        return List.of();
    }

    private void send(CommandSender sender, String key, TagResolver... placeholders) {
        // The prefix is joined to the message text before parsing, so a tag left open in the
        // prefix styles the message too.
        String prefix = plugin.getConfigManager().getMessages().getString("general.prefix");
        sender.sendMessage(mm.deserialize(prefix + plugin.getConfigManager().getMessages().getString(key), placeholders));
    }
}
