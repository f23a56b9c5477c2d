package com.pelbebex.client.gui.pagination;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_362;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_4893;

/**
 * Pages of elements inside one screen. Only the current page's elements (and the page select
 * buttons) are drawn, ticked and receive input. It is never "under the mouse" itself, so the
 * screen does not route a scroll to it a second time.
 */
public class PaginationWidget extends class_362 implements class_4068, class_4893 {

    private final Map<Integer, List<class_364>> elements = Maps.newHashMap();
    /**
     * A tree map, so the select buttons are listed, drawn and focused in page order.
     */
    private final Map<Integer, class_339> selectButtons = Maps.newTreeMap();
    private final Map<Integer, class_4068> preRenderers = Maps.newHashMap();
    private final Map<Integer, class_4068> renderers = Maps.newHashMap();
    private final Map<Integer, Runnable> changeListeners = Maps.newHashMap();
    private int currentPage = 0;
    private boolean alwaysVisibleSelects = true;

    /**
     * Drops everything that was added; the current page is kept, so a rebuilt screen stays on it.
     */
    public void clear() {
        this.elements.clear();
        this.selectButtons.clear();
        this.preRenderers.clear();
        this.renderers.clear();
        this.changeListeners.clear();
        // Focus is dropped so a removed element does not keep receiving keys.
        this.method_25395(null);
    }

    /**
     * The same element may be added to several pages.
     */
    public <T extends class_364> T addElement(int page, T element) {
        // Adding the same element twice to one page lists it twice, so it is drawn and ticked
        // twice.
        this.elements.computeIfAbsent(page, p -> Lists.newArrayList()).add(element);
        return element;
    }

    /**
     * Shows the page: its select button is disabled and the others enabled, then the page's change
     * listener runs.
     */
    public void setPage(int page) {
        this.currentPage = page;
        // Clear the focus so an element of the old page cannot keep taking key input.
        this.method_25395(null);
        this.selectButtons.forEach((p, button) -> button.field_22763 = p != page);
        Runnable listener = this.changeListeners.get(page);
        // The listener runs even when the page did not change. It runs after the buttons are
        // updated, so it sees the new state.
        if (listener != null) listener.run();
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * True (the default): the select buttons are shown on every page. False: a select button is
     * shown only where it was also added as an element.
     */
    public void setAlwaysVisibleSelects(boolean alwaysVisibleSelects) {
        this.alwaysVisibleSelects = alwaysVisibleSelects;
    }

    public void setPageSelectButton(int page, class_339 button) {
        // The state is set at once. A later setPage keeps it in step. A second button for the same
        // page replaces the first.
        button.field_22763 = page != this.currentPage;
        this.selectButtons.put(page, button);
    }

    public class_339 getPageSelectButton(int page) {
        return this.selectButtons.get(page);
    }

    /**
     * Drawn after the page's elements.
     */
    public void setRenderPage(int page, class_4068 renderer) {
        this.renderers.put(page, renderer);
    }

    /**
     * Drawn before the page's elements.
     */
    public void setPreRenderPage(int page, class_4068 renderer) {
        this.preRenderers.put(page, renderer);
    }

    /**
     * Run each time the page is shown with setPage.
     */
    public void setPageChangeListener(int page, Runnable listener) {
        this.changeListeners.put(page, listener);
    }

    private List<class_364> getPageElements() {
        // A page with no elements shows only the select buttons, when those are always visible.
        return this.elements.getOrDefault(this.currentPage, Collections.emptyList());
    }

    /**
     * A fresh list each call, so callbacks may change the pages while it is walked.
     */
    @Override
    public List<? extends class_364> method_25396() {
        List<class_364> children = Lists.newArrayList(this.getPageElements());
        if (this.alwaysVisibleSelects) {
            for (class_339 button : this.selectButtons.values()) {
                // This skips a button already added as an element of the page, so it is not drawn
                // or clicked twice.
                if (!children.contains(button)) children.add(button);
            }
        }
        return children;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_4068 preRenderer = this.preRenderers.get(this.currentPage);
        if (preRenderer != null) preRenderer.method_25394(matrices, mouseX, mouseY, delta);
        // Drawing goes through the same list as input, so the select buttons are drawn too.
        for (class_364 element : this.method_25396()) {
            if (element instanceof class_4068) ((class_4068) element).method_25394(matrices, mouseX, mouseY, delta);
        }
        class_4068 renderer = this.renderers.get(this.currentPage);
        if (renderer != null) renderer.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * Text fields (the match chat too) need their tick for the cursor blink.
     */
    @Override
    public void method_25393() {
        // Only the page's own elements are ticked, not the always-visible select buttons. The copy
        // lets a tick change the page.
        for (class_364 element : Lists.newArrayList(this.getPageElements())) {
            if (element instanceof class_342) {
                ((class_342) element).method_1865();
            } else if (element instanceof class_4893) {
                ((class_4893) element).method_25393();
            }
        }
    }
}
