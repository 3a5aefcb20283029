// Stand-in for Minecraft's client: one player joined to one server player of this process, and its GUI.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	public final Gui gui = new Gui();
	private final Window window = new Window();
	public Player player;
	/** host: the integrated server's player that this client plays as */
	public ServerPlayer serverPlayer;

	public static Minecraft getInstance() { return INSTANCE; }
	public Window getWindow() { return window; }

	/** Runs the task on the client thread, which here is the caller's. */
	public void execute(Runnable task) {
		task.run();
	}

	/** host: joins the client to a server player, with a client-side twin of it. */
	public void join(ServerPlayer serverPlayer) {
		this.serverPlayer = serverPlayer;
		this.player = new Player(new Level(true), serverPlayer.getInventory());
		gui.setScreen(null);
	}

	/** The game window, 1280 by 720 pixels at GUI scale 3. */
	public static class Window {
		/**
		 * Fixed here; Minecraft computes these from the window size and GUI scale.
		 */
		public int getGuiScaledWidth() { return 427; }
		public int getGuiScaledHeight() { return 240; }
	}
}
