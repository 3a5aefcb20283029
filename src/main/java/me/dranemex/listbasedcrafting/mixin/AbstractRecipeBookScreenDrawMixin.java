/*
 * Draws the recipe list as a tooltip-style panel to the left of crafting table and inventory
 * screens, after the screen itself has rendered. Each frame it resets the client state if the
 * container id changed and sizes the panel to the widest visible name. It then draws up to nine
 * rows from the scroll offset, each showing the result item, its decorations and its name, and
 * highlights the selected row.
 */
package me.dranemex.listbasedcrafting.mixin;

import me.dranemex.listbasedcrafting.client.RecipeSelectionClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractRecipeBookScreen.class)
public abstract class AbstractRecipeBookScreenDrawMixin {
	private AbstractContainerMenu lbc$menu(){return ((AbstractContainerScreen<?>)(Object)this).getMenu();}
	private boolean lbc$isCrafting(){AbstractContainerMenu m=lbc$menu(); return m instanceof CraftingMenu || m instanceof InventoryMenu;}

	@Inject(method="extractRenderState",at=@At("TAIL")) private void lbc$drawTooltipStyleSelector(GuiGraphicsExtractor gg,int mx,int my,float delta,CallbackInfo ci){
		if(!lbc$isCrafting())return;
		Font font=Minecraft.getInstance().font;
		int cid = lbc$menu().containerId;
		// The reset runs before the list is read, so rows left over from a previous container are
		// never drawn.
		RecipeSelectionClientState.clearIfDifferent(cid);
		int rows = RecipeSelectionClientState.has(cid) ? Math.min(RecipeSelectionClientState.size()-RecipeSelectionClientState.scroll(),9) : 0;
		int w = 118;
		if(rows>0) for(int i=0;i<rows;i++) w=Math.max(w,Math.min(172,30+font.width(RecipeSelectionClientState.result(RecipeSelectionClientState.scroll()+i).getHoverName().getString())));
		int left = ((gg.guiWidth()-176)/2)-w-10;
		int top = ((gg.guiHeight()-166)/2)+18;
		// Nothing is drawn until the server has sent a non-empty list for this container.
		if(!RecipeSelectionClientState.has(cid)) return;
		lbc$tooltipBox(gg,left,top-4,w,rows*20+8);
		for(int i=0;i<rows;i++){
			int idx=RecipeSelectionClientState.scroll()+i;
			int y=top+i*20;
			boolean selected=RecipeSelectionClientState.selected(idx);
			// The selected row gets a translucent green fill and a solid green outline; the others
			// get a faint dark fill.
			if(selected){gg.fill(left+5,y-2,left+w-5,y+18,0x6647A447);gg.outline(left+5,y-2,w-10,20,0xFF55FF55);}
			else gg.fill(left+5,y-2,left+w-5,y+18,0x22111111);
			ItemStack stack=RecipeSelectionClientState.result(idx); gg.item(stack,left+8,y); gg.itemDecorations(font,stack,left+8,y);
			// Names wider than the text space are cut to six pixels less than that space, which
			// leaves room for the added ellipsis.
			String text=stack.getHoverName().getString(); if(font.width(text)>w-32) text=lbc$trimToWidth(font,text,w-38)+"…";
			gg.text(font,text,left+30,y+5,selected?0xFFFFFFFF:0xFFE6E6E6,false);
		}
	}
	/**
	 * Drops one character at a time from the end until the string fits within max, possibly down
	 * to an empty string.
	 */
	private static String lbc$trimToWidth(Font font,String value,int max){while(!value.isEmpty()&&font.width(value)>max) value=value.substring(0,value.length()-1); return value;}
	/**
	 * Overlapping fills build a dark background with clipped corners and a two-tone border one
	 * pixel inside the edge.
	 */
	private static void lbc$tooltipBox(GuiGraphicsExtractor gg,int x,int y,int w,int h){gg.fill(x+1,y,x+w-1,y+1,0xF0100010);gg.fill(x+1,y+h-1,x+w-1,y+h,0xF0100010);gg.fill(x,y+1,x+w,y+h-1,0xF0100010);gg.fill(x+1,y+1,x+w-1,y+h-1,0xF0100010);gg.fill(x+1,y+1,x+w-1,y+2,0x505000FF);gg.fill(x+1,y+h-2,x+w-1,y+h-1,0x5028007F);gg.fill(x+1,y+2,x+2,y+h-2,0x505000FF);gg.fill(x+w-2,y+2,x+w-1,y+h-2,0x5028007F);}
}
