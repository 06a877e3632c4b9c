// Stand-in for Minecraft's ItemStack: an amount of one item, with data components over the item's defaults.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    /** Count 0 for an empty stack, else item id, count and the changed components (null value = removed). */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                ByteBufCodecs.writeVarInt(buf, stack.getCount());
                if (stack.isEmpty()) {
                    return;
                }
                // Items and component types go as identifiers here, and the patch as one list with
                // a flag per entry; Minecraft sends numeric registry ids and separate added and
                // removed lists, so these bytes do not match the game's.
                Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.ITEM.getKey(stack.item));
                ByteBufCodecs.writeVarInt(buf, stack.patch.size());
                stack.patch.forEach((type, value) -> {
                    Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
                    buf.writeBoolean(value != null);
                    if (value != null) {
                        encode(buf, type, value);
                    }
                });
            },
            buf -> {
                int count = ByteBufCodecs.readVarInt(buf);
                if (count <= 0) {
                    return EMPTY;
                }
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.STREAM_CODEC.decode(buf));
                ItemStack stack = new ItemStack(item, count);
                for (int i = ByteBufCodecs.readVarInt(buf); i > 0; i--) {
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.STREAM_CODEC.decode(buf));
                    stack.patch.put(type, buf.readBoolean() ? type.streamCodec().decode(buf) : null);
                }
                return stack;
            });

    /** The changed components that have a save codec, by id; a removed one as {@code "!<id>": {}}. */
    private static final Codec<Map<DataComponentType<?>, Object>> PATCH_CODEC = Codec.of(new Codec.Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, Map<DataComponentType<?>, Object> patch) {
            Map<String, T> out = new HashMap<>();
            patch.forEach((type, value) -> {
                String id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString();
                if (value == null) {
                    out.put("!" + id, ops.createMap(Map.of()));
                } else if (type.codec() != null) {
                    out.put(id, ((Codec<Object>) type.codec()).encodeStart(ops, value).getOrThrow());
                }
            });
            return DataResult.success(ops.createMap(out));
        }
    }, new Codec.Decoder<>() {
        public <T> DataResult<Map<DataComponentType<?>, Object>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).map(in -> {
                Map<DataComponentType<?>, Object> patch = new HashMap<>();
                in.forEach((key, value) -> {
                    boolean removed = key.startsWith("!");
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(removed ? key.substring(1) : key));
                    patch.put(type, removed ? null : type.codec().parse(ops, value).getOrThrow());
                });
                return patch;
            });
        }
    });

    /** A stack that is not empty: its item's id, its count and its saved changed components. */
    public static final MapCodec<ItemStack> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            PATCH_CODEC.optionalFieldOf("components", Map.of()).forGetter(stack -> stack.patch)
    ).apply(instance, (item, count, patch) -> {
        // This stub takes any decoded count, 0 or negative too, while Minecraft reads only 1 to
        // 99; a count of 0 gives a stack that counts as empty.
        ItemStack stack = new ItemStack(item, count);
        stack.patch.putAll(patch);
        return stack;
    }));
    public static final Codec<ItemStack> CODEC = MAP_CODEC.codec();

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** A stack of a block's item. */
    public ItemStack(net.minecraft.world.level.ItemLike item) {
        this(item.asItem());
    }

    public ItemStack(net.minecraft.world.level.ItemLike item, int count) {
        this(item.asItem(), count);
    }

    @SuppressWarnings("unchecked")
    private static <T> void encode(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
        type.streamCodec().encode(buf, (T) value);
    }

    /** Wraps a codec so that what it decodes must be a valid stack. */
    public static StreamCodec<RegistryFriendlyByteBuf, ItemStack> validatedStreamCodec(StreamCodec<RegistryFriendlyByteBuf, ItemStack> codec) {
        return StreamCodec.of(codec::encode, buf -> {
            ItemStack stack = codec.decode(buf);
            if (!stack.isEmpty()) {
                validateStrict(stack).result().orElseThrow(() -> new IllegalStateException("Invalid item stack: " + stack));
            }
            return stack;
        });
    }

    public static com.mojang.serialization.DataResult<ItemStack> validateStrict(ItemStack stack) {
        if (stack.has(DataComponents.MAX_DAMAGE) && stack.getMaxStackSize() > 1) {
            return com.mojang.serialization.DataResult.error(() -> "Item cannot be both damageable and stackable");
        }
        if (stack.getCount() > stack.getMaxStackSize()) {
            return com.mojang.serialization.DataResult.error(() -> "Item stack with count " + stack.getCount() + " over " + stack.getMaxStackSize());
        }
        return com.mojang.serialization.DataResult.success(stack);
    }

    public boolean isEmpty() {
        // A stack of Items.AIR is not empty in this stub, unlike Minecraft, where an air stack is
        // empty.
        return this.item == null || this.count <= 0;
    }

    public Item getItem() {
        // An empty stack gives null here, where Minecraft gives the air item.
        return this.isEmpty() ? null : this.item;
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    /** Uses up {@code amount}, unless a creative player uses it. */
    public void consume(int amount, net.minecraft.world.entity.LivingEntity user) {
        if (!(user instanceof net.minecraft.world.entity.player.Player player && player.isCreative())) {
            this.shrink(amount);
        }
    }

    /** {@link #consume}, returning what was used up. */
    public ItemStack consumeAndReturn(int amount, net.minecraft.world.entity.LivingEntity user) {
        ItemStack taken = this.copyWithCount(amount);
        this.consume(amount, user);
        return taken;
    }

    /** Wear from use; the stand-in keeps no durability, so nothing breaks. */
    public void hurtAndBreak(int amount, net.minecraft.world.entity.LivingEntity user, net.minecraft.world.InteractionHand hand) {
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, this.getCount());
        ItemStack part = this.copyWithCount(taken);
        this.shrink(taken);
        return part;
    }

    public int getMaxStackSize() {
        return this.getOrDefault(DataComponents.MAX_STACK_SIZE, this.isEmpty() ? 64 : this.item.getDefaultMaxStackSize());
    }

    /** The item's name, {@code item.<namespace>.<path>}. */
    public net.minecraft.network.chat.Component getHoverName() {
        // Any custom or item name component is ignored, unlike Minecraft, which shows those first.
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this.getItem());
        return net.minecraft.network.chat.Component.translatable(id == null ? "item.unregistered" : id.toLanguageKey("item"));
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return !this.isEmpty() && BuiltInRegistries.ITEM.getTagOrEmpty(tag).stream().anyMatch(holder -> holder.value() == this.item);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (this.isEmpty()) {
            return null;
        }
        return (T) (this.patch.containsKey(type) ? this.patch.get(type) : this.item.components.get(type));
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = this.get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return this.get(type) != null;
    }

    /** @return the value it had */
    public <T> T set(DataComponentType<T> type, T value) {
        T previous = this.get(type);
        // The entry stays even when it equals the item's default, unlike Minecraft, which drops
        // such entries, so isSameItemSameComponents can tell apart stacks the game holds equal.
        this.patch.put(type, value);
        return previous;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = this.get(type);
        // A removal marker is stored even when the item has no such default, where Minecraft
        // stores none.
        this.patch.put(type, null);
        return previous;
    }

    public ItemStack copy() {
        return this.copyWithCount(this.count);
    }

    public ItemStack copyWithCount(int count) {
        if (this.isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(this.item, count);
        copy.patch.putAll(this.patch);
        return copy;
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() || Objects.equals(a.patch, b.patch));
    }

    @Override
    public String toString() {
        return this.count + " " + this.item;
    }
}
