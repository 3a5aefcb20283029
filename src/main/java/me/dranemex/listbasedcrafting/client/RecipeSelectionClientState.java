/*
 * Holds the client's copy of the candidate recipes for one open container. update stores the
 * server's ids and results, keeps the current choice if it is still offered, otherwise falls back
 * to the first id, and clamps scrolling. The screen mixins read size, scroll, result and selected
 * to draw and hit-test rows, and select sends the chosen id to the server.
 */
package me.dranemex.listbasedcrafting.client;

import java.util.List;

import me.dranemex.listbasedcrafting.network.AvailableRecipesPayload;
import me.dranemex.listbasedcrafting.network.SelectRecipePayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.world.item.ItemStack;

public final class RecipeSelectionClientState {
	private RecipeSelectionClientState() {}
	private static int cid = -999, scroll = 0; private static List<String> ids = List.of(); private static List<ItemStack> results = List.of(); private static String selected = "";
	/**
	 * With nine visible rows, the scroll offset tops out at size minus nine; for example, 12
	 * recipes allow offsets 0 to 3.
	 */
	public static void update(AvailableRecipesPayload payload){cid=payload.containerId(); ids=List.copyOf(payload.ids()); results=List.copyOf(payload.results()); if(!ids.contains(selected))selected=ids.isEmpty()?"":ids.get(0); scroll=Math.max(0,Math.min(scroll,Math.max(0,ids.size()-9)));}
	public static boolean has(int id){return id==cid&&!ids.isEmpty();}
	public static int size(){return ids.size();} public static int scroll(){return scroll;} public static ItemStack result(int i){return results.get(i);} public static boolean selected(int i){return ids.get(i).equals(selected);}
	public static void select(int id,int i){if(i<0||i>=ids.size())return; selected=ids.get(i); ClientPlayNetworking.send(new SelectRecipePayload(id,selected));}
	public static void scrollBy(int d){scroll=Math.max(0,Math.min(Math.max(0,ids.size()-9),scroll+d));}
	public static void clearIfDifferent(int id){if(id!=cid){cid=id;ids=List.of();results=List.of();selected="";scroll=0;}}
}
