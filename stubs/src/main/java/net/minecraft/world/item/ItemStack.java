// Stand-in for Minecraft's item stack: an item, a count and a damage value.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);

	/** Writes the item by its registry id; an empty stack is a count of 0. */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.ofMember(
			(stack, buf) -> {
				// Unlike Minecraft, which sends the item's numeric registry id and its component
				// changes, this sends the id as two strings plus the damage.
				buf.writeVarInt(stack.isEmpty() ? 0 : stack.count);
				if (stack.isEmpty()) return;
				Identifier id = BuiltInRegistries.ITEM.getKey(stack.item);
				buf.writeUtf(id.namespace(), 32767);
				buf.writeUtf(id.path(), 32767);
				buf.writeVarInt(stack.damage);
			},
			buf -> {
				int count = buf.readVarInt();
				if (count == 0) return EMPTY;
				ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(Identifier.fromNamespaceAndPath(buf.readUtf(32767), buf.readUtf(32767))), count);
				stack.damage = buf.readVarInt();
				return stack;
			});

	private final Item item;
	private int count;
	private int damage;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean isEmpty() { return item == null || count <= 0; }
	public Item getItem() { return isEmpty() ? null : item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public int getMaxStackSize() { return item.maxStackSize; }
	public void shrink(int n) { count -= n; }
	public void grow(int n) { count += n; }
	public boolean isDamaged() { return damage > 0; }
	public void setDamageValue(int damage) { this.damage = damage; }
	/**
	 * Always true here; Minecraft checks the item's required features against the flags.
	 */
	public boolean isItemEnabled(FeatureFlagSet flags) { return true; }
	public Component getHoverName() { return Component.literal(isEmpty() ? "Air" : item.name); }
	public Item getCraftingRemainder() { return isEmpty() ? null : item.craftingRemainder; }

	public ItemStack copy() { return copyWithCount(count); }

	public ItemStack copyWithCount(int n) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, n);
		copy.damage = damage;
		return copy;
	}

	public ItemStack split(int n) {
		ItemStack taken = copyWithCount(Math.min(n, getCount()));
		shrink(taken.getCount());
		return taken;
	}

	/** Same item and damage, so the two may merge. */
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.getItem() == b.getItem() && a.damage == b.damage;
	}

	@Override
	public String toString() {
		return getCount() + " " + getHoverName().getString();
	}
}
