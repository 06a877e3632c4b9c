package dev.miderel.femboymod.client;

import dev.miderel.femboymod.api.FemboyApi;
import dev.miderel.femboymod.api.cosmetic.CosmeticStats;
import dev.miderel.femboymod.api.cosmetic.LookbookEntry;
import dev.miderel.femboymod.api.cosmetic.SetBonus;
import dev.miderel.femboymod.api.profile.FemboyProfileFields;
import dev.miderel.femboymod.client.gui.FemboyGui;
import dev.miderel.femboymod.client.gui.PixelSprites;
import dev.miderel.femboymod.cosmetic.CosmeticsCatalog;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The Lookbook: a guide to how every cosmetic is obtained, drawn as an open book. Any catalogue
 * item can be inspected, collected or not.
 *
 * The left page holds a grid of the current slot's items with a collection progress bar below it,
 * the right page a detail pane with drip, set membership, collection state and sources. Slot tabs
 * run down the book's left edge, and past {@link #TABS_PER_SIDE} down its right edge.
 */
public final class LookbookScreen extends Screen {
    // Open double-page spread.
    private static final int BOOK_W = 312, BOOK_H = 200;
    private static final int SPINE = 6;
    private static final int PAGE_PAD = 10;
    private static final int PAGE_W = (BOOK_W - SPINE) / 2; // 153, both pages
    private static final int TEXT_W = PAGE_W - 2 * PAGE_PAD;
    // Slot tabs; the glyph is the slot's own empty-slot icon, fitted to the tab at runtime.
    private static final int TAB_W = 24, TAB_H = 18;
    // How far a tab tucks under the book's border.
    private static final int TAB_OVERLAP = 3;
    private static final int COVER_BORDER = 3, TABS_PER_SIDE = 10;

    // The item grid on the left page.
    private static final int GRID_COLUMNS = 7;
    private static final int GRID_TOP = 24;
    private static final int ICON = 16, ICON_STEP = 17;
    private static final int BIG_ICON_SCALE = 2;
    private static final int LINE = 10, GAP = 4, BAR_H = 5;

    // Palette.
    private static final int COVER = 0xFF7A3B5E; // cover body
    private static final int COVER_DARK = 0xFF5A2843; // outer rim and tab backs
    private static final int PAGE = 0xFFFBF4EA; // paper, also the active tab
    private static final int PAGE_SHADE = 0xFFEFE3D3; // paper shade along the spine
    private static final int TAB_IDLE = 0xFFD9B8CC; // inactive tab fill
    private static final int TEXT = 0xFF3A2C38;
    private static final int ACCENT = 0xFFC2508E; // headings
    private static final int MUTED = 0xFF8A7A86; // secondary lines, empty states
    private static final int SET = 0xFF7A3FB0; // set membership
    private static final int GOT = 0xFF3F9B5A; // collected
    private static final int UNCOLLECTED_VEIL = 0xB0FBF4EA; // translucent paper over uncollected cells
    private static final int SELECTED = 0xFFE07AB0; // selection frame and filled progress bar
    private static final int BAR_BACK = 0xFFE6D6DF; // empty progress bar

    @Nullable
    private final Screen parent;

    // Rebuilt in init().
    private List<Identifier> slots = List.of();
    private final List<Item> pageItems = new ArrayList<>();
    private final List<ItemStack> pageStacks = new ArrayList<>(); // one persistent stack per cell, tooltips stable
    private final List<Boolean> pageCollected = new ArrayList<>(); // parallel to pageItems: veils the uncollected cells
    private final List<Row> details = new ArrayList<>(); // selected item's right-page block
    private Set<Identifier> collected = Set.of();
    private int tab;
    private String pageCount = ""; // "collected/total" for the current tab
    private Component progressText = Component.empty(); // overall collection
    private float progress;
    @Nullable
    private ItemStack selectedStack; // the selected item's stack, drawn large in the detail pane
    @Nullable
    private Item selected;
    private int left, top; // book origin, set in init()
    @Nullable
    private Item focus; // consumed once by init to open on that item

    /** One line on the right page: either a wrapped text line, or a row of up to
     *  {@link #GRID_COLUMNS} item icons when text is null. */
    private record Row(@Nullable FormattedCharSequence text, int color, List<ItemStack> icons) {
        int height() {
            return text != null ? LINE : ICON_STEP + 1;
        }

        @Nullable
        public FormattedCharSequence text() {
            return text;
        }
    }

    public LookbookScreen(@Nullable Screen parent) {
        this(parent, null);
    }

    public LookbookScreen(@Nullable Screen parent, @Nullable Item focus) {
        super(Component.translatable("gui.femboymod.lookbook.title"));
        this.parent = parent;
        this.focus = focus;
    }

    @Override
    protected void init() {
        top = (this.height - BOOK_H) / 2;

        Player player = Minecraft.getInstance().player;
        collected = player == null ? Set.of() : FemboyApi.get().getProfile(player).get(FemboyProfileFields.COLLECTION);

        // Tab order follows CosmeticsManager.orderedSlots(), minus any slot the catalogue cannot fill.
        List<Identifier> withItems = new ArrayList<>();
        for (Identifier slot : CosmeticsManager.orderedSlots()) {
            if (CosmeticsCatalog.items().stream().anyMatch(item -> slot.equals(slotOf(item)))) {
                withItems.add(slot);
            }
        }
        this.slots = List.copyOf(withItems);
        // The first TABS_PER_SIDE tabs run down the left edge, the rest down the right; the book is
        // centred together with the tab columns that stick out beside it.
        int tabsWidth = (TAB_W - TAB_OVERLAP) * (slots.size() > TABS_PER_SIDE ? 2 : 1);
        this.left = (this.width - BOOK_W - tabsWidth) / 2 + TAB_W - COVER_BORDER;

        // Overall collection progress.
        int got = 0;
        for (Item item : CosmeticsCatalog.items()) {
            if (collected.contains(BuiltInRegistries.ITEM.getKey(item))) got++;
        }
        this.progressText = Component.translatable(
                "gui.femboymod.lookbook.progress", got, CosmeticsCatalog.items().size()
        );
        this.progress = CosmeticsCatalog.items().isEmpty() ? 0 : (float) got / CosmeticsCatalog.items().size();

        Identifier focusSlot = focus == null ? null : slotOf(focus);
        if (focusSlot != null && slots.contains(focusSlot)) {
            selectTab(slots.indexOf(focusSlot));
            select(focus); // open straight to the focused item
            focus = null;
        } else {
            selectTab(Math.min(tab, Math.max(0, slots.size() - 1))); // keeps the current tab across re-inits
        }
    }

    /** The cosmetic slot an item belongs to, or null if none. */
    @Nullable
    private static Identifier slotOf(Item item) {
        return CosmeticsManager.slotOf(new ItemStack(item));
    }

    private void selectTab(int index) {
        tab = index;
        pageItems.clear();
        pageStacks.clear();
        pageCollected.clear();
        int got = 0;
        if (!slots.isEmpty()) {
            Identifier slot = slots.get(index);
            for (Item item : CosmeticsCatalog.items()) {
                if (slot.equals(slotOf(item))) {
                    boolean has = collected.contains(BuiltInRegistries.ITEM.getKey(item));
                    pageItems.add(item);
                    pageStacks.add(item.getDefaultInstance());
                    pageCollected.add(has);
                    got += has ? 1 : 0;
                }
            }
        }
        this.pageCount = got + "/" + pageItems.size();
        select(pageItems.isEmpty() ? null : pageItems.getFirst());
    }

    private void select(@Nullable Item item) {
        this.selected = item;
        this.selectedStack = item == null ? null : item.getDefaultInstance();
        details.clear();
        Minecraft minecraft = Minecraft.getInstance();
        if (item == null || minecraft.level == null) return;
        RegistryAccess registries = minecraft.level.registryAccess();

        int drip = registries.lookup(CosmeticStats.REGISTRY_KEY)
                .flatMap(reg -> reg.getOptional(CosmeticStats.keyOf(item)))
                .map(CosmeticStats::drip)
                .orElse(0);
        if (drip > 0) {
            text(Component.translatable("gui.femboymod.lookbook.drip", drip), 0xFFB0407A);
        }

        // Every set this piece belongs to, by name.
        registries.lookup(SetBonus.REGISTRY_KEY).ifPresent(reg -> reg.listElements().forEach(set -> {
            if (set.value().pieces().stream().anyMatch(piece -> piece.contains(item.builtInRegistryHolder()))) {
                text(Component.translatable("gui.femboymod.lookbook.set", Component.translatable(set.key().identifier().toLanguageKey("set_bonus"))), SET);
            }
        }));

        boolean got = collected.contains(BuiltInRegistries.ITEM.getKey(item));
        text(Component.translatable(got ? "gui.femboymod.lookbook.collected" : "gui.femboymod.lookbook.not_collected"),
                got ? GOT : MUTED);

        details.add(new Row(FormattedCharSequence.EMPTY, TEXT, List.of()));
        text(Component.translatable("gui.femboymod.lookbook.where"), ACCENT);
        LookbookEntry entry = registries.lookup(LookbookEntry.REGISTRY_KEY)
                .flatMap(reg -> reg.getOptional(LookbookEntry.keyOf(item)))
                .orElse(LookbookEntry.NONE);
        if (entry.sources().isEmpty()) {
            text(Component.translatable("gui.femboymod.lookbook.creative"), MUTED);
        }
        for (LookbookEntry.Source source : entry.sources()) {
            text(sourceLine(source), TEXT);
            List<ItemStack> stacks = source.items().stream().map(LookbookEntry.Count::toStack).toList();
            for (int i = 0; i < stacks.size(); i += iconsPerRow()) {
                details.add(new Row(null, TEXT, stacks.subList(i, Math.min(stacks.size(), i + iconsPerRow()))));
            }
            source.note().ifPresent(note -> text(Component.translatable(note), MUTED)); // under everything it describes
        }
    }

    private static int iconsPerRow() {
        return GRID_COLUMNS;
    }

    private void text(Component component, int color) {
        for (FormattedCharSequence line : font.split(component, TEXT_W)) {
            details.add(new Row(line, color, List.of()));
        }
    }

    private static Component sourceLine(LookbookEntry.Source source) {
        Component from = source.from().map(LookbookScreen::nameOf).orElse(Component.empty());
        return switch (source.kind()) {
            case CRAFTING -> Component.translatable("gui.femboymod.lookbook.crafting");
            case SMITHING -> Component.translatable("gui.femboymod.lookbook.smithing");
            case TRADE -> source.level() > 0
                    ? Component.translatable("gui.femboymod.lookbook.trade_level", from, source.level())
                    : Component.translatable("gui.femboymod.lookbook.trade", from);
            case DROP -> Component.translatable("gui.femboymod.lookbook.drop", from);
            case GIFT -> Component.translatable("gui.femboymod.lookbook.gift", from);
            case NOTE -> Component.empty(); // the body is the note row below, no heading above it
        };
    }

    private static Component nameOf(Identifier id) {
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
            return BuiltInRegistries.ENTITY_TYPE.getValue(id).getDescription();
        }
        if (BuiltInRegistries.VILLAGER_PROFESSION.containsKey(id)) {
            return BuiltInRegistries.VILLAGER_PROFESSION.getValue(id).name();
        }
        return Component.literal(id.toString());
    }

    // --- layout helpers ---
    private int leftPageX() {
        return left + PAGE_PAD;
    }

    private int rightPageX() {
        return left + PAGE_W + SPINE + PAGE_PAD;
    }

    private int cellX(int index) {
        return leftPageX() + (index % GRID_COLUMNS) * (ICON_STEP + 1);
    }

    private int cellY(int index) {
        return top + GRID_TOP + (index / GRID_COLUMNS) * (ICON_STEP + 1);
    }

    private int tabY(int index) {
        return top + PAGE_PAD + (index % TABS_PER_SIDE) * TAB_H;
    }

    private boolean rightTab(int index) {
        return index >= TABS_PER_SIDE;
    }

    /** The tab's left edge: left of the book for a left-column tab, at the book's right edge for a
     *  right-column one, each tucked {@link #TAB_OVERLAP} under the border. */
    private int tabX(int index) {
        return rightTab(index) ? left + BOOK_W - TAB_OVERLAP : left - TAB_W + TAB_OVERLAP;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        drawTabs(g);
        drawBook(g);
        drawGrid(g, mouseX, mouseY);
        drawProgress(g);
        drawDetails(g, mouseX, mouseY);
        // Tab tooltip last.
        int hoveredTab = hoveredTab(mouseX, mouseY);
        if (hoveredTab >= 0) {
            g.setTooltipForNextFrame(font, FemboyGui.slotName(slots.get(hoveredTab)), mouseX, mouseY);
        }
    }

    /** One tab per slot, showing the slot's empty-slot icon. The active tab is filled with the
     *  paper colour, the others with {@link #TAB_IDLE}. */
    private void drawTabs(GuiGraphicsExtractor g) {
        for (int i = 0; i < slots.size(); i++) {
            int x = tabX(i);
            int y = tabY(i);
            boolean active = i == tab;
            boolean right = rightTab(i);
            g.fill(x, y, x + TAB_W, y + TAB_H - 1, COVER_DARK);
            g.fill(right ? x : x + 1, y + 1, right
                    ? x + TAB_W - 1 : x + TAB_W, y + TAB_H - 2, active ? PAGE : TAB_IDLE);
            int iconX = right ? x + COVER_BORDER + COVER_BORDER : x + TAB_W - COVER_BORDER - COVER_BORDER - ICON;
            CosmeticsManager.slotType(slots.get(i)).emptySlotIcon().ifPresent(icon -> PixelSprites.blitFitted(g, icon, iconX, y + 1, ICON));
        }
    }

    private void drawBook(GuiGraphicsExtractor g) {
        g.fill(left - COVER_BORDER, top - COVER_BORDER, left + BOOK_W + COVER_BORDER, top + BOOK_H + COVER_BORDER, COVER_DARK);
        g.fill(left - 2, top - 2, left + BOOK_W + 2, top + BOOK_H + 2, COVER);
        g.fill(left, top, left + PAGE_W, top + BOOK_H, PAGE);
        g.fill(left + PAGE_W + SPINE, top, left + BOOK_W, top + BOOK_H, PAGE);
        // A two-pixel paper shade on each side of the spine, so the sheets read as two pages.
        g.fill(left + PAGE_W - 2, top, left + PAGE_W, top + BOOK_H, PAGE_SHADE);
        g.fill(left + PAGE_W + SPINE, top, left + PAGE_W + SPINE + 2, top + BOOK_H, PAGE_SHADE);
        // Paper through the border joins the active tab to the page.
        if (!slots.isEmpty()) {
            int joinX = rightTab(tab) ? left + BOOK_W : left - COVER_BORDER;
            g.fill(joinX, tabY(tab) + 1, joinX + COVER_BORDER, tabY(tab) + TAB_H - 2, PAGE);
        }
    }

    private void drawGrid(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        if (slots.isEmpty()) return;
        Identifier slot = slots.get(tab);
        g.text(font, FemboyGui.slotName(slot), leftPageX(), top + PAGE_PAD, ACCENT, false);
        g.text(font, pageCount, leftPageX() + TEXT_W - font.width(pageCount), top + PAGE_PAD, MUTED, false);
        for (int i = 0; i < pageStacks.size(); i++) {
            ItemStack stack = pageStacks.get(i);
            int x = cellX(i);
            int y = cellY(i);
            FemboyGui.slotFrame(g, x, y);
            g.item(stack, x + 1, y + 1);
            if (!pageCollected.get(i)) g.fill(x + 1, y + 1, x + ICON_STEP, y + ICON_STEP, UNCOLLECTED_VEIL);
            if (pageItems.get(i) == selected) {
                // Selection frame one pixel outside the cell.
                outline(g, x - 1, y - 1, ICON_STEP + 3, ICON_STEP + 3, SELECTED);
            }
            if (inside(mouseX, mouseY, x, y, ICON_STEP + 1, ICON_STEP + 1)) {
                g.setTooltipForNextFrame(font, stack, mouseX, mouseY);
            }
        }
    }

    /** The overall collection progress, as text with a bar below it. */
    private void drawProgress(GuiGraphicsExtractor g) {
        int y = top + BOOK_H - PAGE_PAD - LINE - BAR_H - 2;
        g.text(font, progressText, leftPageX(), y, TEXT, false);
        int barY = y + LINE + 1;
        int barW = TEXT_W;
        g.fill(leftPageX(), barY, leftPageX() + barW, barY + BAR_H, BAR_BACK);
        g.fill(leftPageX(), barY, leftPageX() + Math.round(barW * progress), barY + BAR_H, SELECTED);
    }

    private void drawDetails(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        if (selected == null || selectedStack == null) return;
        int x = rightPageX();
        int y = top + PAGE_PAD;
        ItemStack stack = selectedStack;
        g.pose().pushMatrix();
        g.pose().translate((float) x, (float) y);
        g.pose().scale(BIG_ICON_SCALE, BIG_ICON_SCALE);
        g.item(stack, 0, 0);
        g.pose().popMatrix();
        int nameX = x + ICON * BIG_ICON_SCALE + GAP;
        // The name wraps within the space beside the large icon.
        g.textWithWordWrap(font, stack.getHoverName(), nameX, y + 2, TEXT_W - ICON * BIG_ICON_SCALE - GAP, TEXT, false);
        // The slot's name sits under the item name, level with the icon's bottom.
        Identifier slot = slotOf(selected);
        if (slot != null) {
            g.text(font, FemboyGui.slotName(slot), nameX, y + ICON * BIG_ICON_SCALE - LINE + 1, MUTED, false);
        }
        y += ICON * BIG_ICON_SCALE + 4;
        int bottom = top + BOOK_H - PAGE_PAD;
        for (Row row : details) {
            if (y + row.height() > bottom) break; // rows that don't fit on the page are cut off
            if (row.text() != null) {
                g.text(font, row.text(), x, y, row.color(), false);
            } else for (int i = 0; i < row.icons().size(); i++) {
                ItemStack shown = row.icons().get(i);
                int cellX = x + i * ICON_STEP;
                g.item(shown, cellX, y);
                g.itemDecorations(font, shown, cellX, y); // stack counts
                if (inside(mouseX, mouseY, cellX, y, ICON, ICON)) {
                    g.setTooltipForNextFrame(font, shown, mouseX, mouseY);
                }
            }
            y += row.height();
        }
    }

    private static void outline(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color);
        g.fill(x + w - 1, y, x + w, y + h, color);
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    private int hoveredTab(double mouseX, double mouseY) {
        for (int i = 0; i < slots.size(); i++) {
            // Only the part of a tab outside the book's border counts.
            int x = rightTab(i) ? tabX(i) + TAB_OVERLAP : tabX(i);
            if (inside(mouseX, mouseY, x, tabY(i), TAB_W - TAB_OVERLAP, TAB_H - 1)) return i;
        }
        return -1;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int clickedTab = hoveredTab(event.x(), event.y());
        if (clickedTab >= 0) {
            selectTab(clickedTab);
            return true;
        }
        for (int i = 0; i < pageItems.size(); i++) {
            if (inside(event.x(), event.y(), cellX(i), cellY(i), ICON_STEP + 1, ICON_STEP + 1)) {
                select(pageItems.get(i));
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().gui.setScreen(parent);
    }
}
