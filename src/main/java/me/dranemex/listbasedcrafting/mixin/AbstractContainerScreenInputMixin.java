/*
 * Makes the recipe list beside crafting screens respond to the mouse. Both handlers run before the
 * screen's own handling and act only on a crafting table or inventory menu that has candidates for
 * its container id. They recompute the panel's place and width exactly as the drawing mixin does,
 * so hits line up with what is drawn; a hit consumes the event.
 */
package me.dranemex.listbasedcrafting.mixin;

import me.dranemex.listbasedcrafting.client.RecipeSelectionClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenInputMixin {
	private AbstractContainerMenu lbc$menu(){return ((AbstractContainerScreen<?>)(Object)this).getMenu();}
	private boolean lbc$isCrafting(){AbstractContainerMenu m=lbc$menu(); return m instanceof CraftingMenu || m instanceof InventoryMenu;}
	/**
	 * Width starts at 118 and grows to fit the widest visible result name plus 30 for the icon,
	 * with each row capped at 172.
	 */
	private int lbc$width(){Font font=Minecraft.getInstance().font; int w=118; if(RecipeSelectionClientState.has(lbc$menu().containerId)){int rows=Math.min(RecipeSelectionClientState.size()-RecipeSelectionClientState.scroll(),9); for(int i=0;i<rows;i++) w=Math.max(w,Math.min(172,30+font.width(RecipeSelectionClientState.result(RecipeSelectionClientState.scroll()+i).getHoverName().getString())));}return w;}
	/**
	 * The panel sits to the left of the centered 176 by 166 container area with a 10-pixel gap,
	 * and its first row starts 18 below that area's top.
	 */
	private int lbc$x(){return (Minecraft.getInstance().getWindow().getGuiScaledWidth()-176)/2-lbc$width()-10;} private int lbc$y(){return (Minecraft.getInstance().getWindow().getGuiScaledHeight()-166)/2+18;}
	/**
	 * Rows are 20 high, and the clickable band runs from 2 above each row's y to 18 below it, 5 in
	 * from each edge. For example, with scroll 2, clicking the second visible row selects entry 3.
	 */
	@Inject(method="mouseClicked",at=@At("HEAD"),cancellable=true) private void lbc$click(MouseButtonEvent e,boolean doubleClick,CallbackInfoReturnable<Boolean> cir){if(!lbc$isCrafting())return;int id=lbc$menu().containerId;if(!RecipeSelectionClientState.has(id))return;double x=e.x(),y=e.y();int px=lbc$x(),py=lbc$y(),w=lbc$width();int rows=Math.min(RecipeSelectionClientState.size()-RecipeSelectionClientState.scroll(),9);for(int row=0;row<rows;row++){int ry=py+row*20;if(x>=px+5&&x<px+w-5&&y>=ry-2&&y<ry+18){RecipeSelectionClientState.select(id,RecipeSelectionClientState.scroll()+row);cir.setReturnValue(true);return;}}}
	/**
	 * A negative vertical amount moves one entry forward; the accepted area is padded around the
	 * panel on every side.
	 */
	@Inject(method="mouseScrolled",at=@At("HEAD"),cancellable=true) private void lbc$scroll(double mx,double my,double sx,double sy,CallbackInfoReturnable<Boolean> cir){if(!lbc$isCrafting())return;if(!RecipeSelectionClientState.has(lbc$menu().containerId))return;int px=lbc$x(),py=lbc$y(),w=lbc$width();if(mx>=px-4&&mx<px+w+4&&my>=py-18&&my<py+187+18){RecipeSelectionClientState.scrollBy(sy<0?1:-1);cir.setReturnValue(true);}}
}
