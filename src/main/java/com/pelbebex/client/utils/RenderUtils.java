/*
 * Static GUI drawing helpers for text with a one-pixel rim, thick straight lines built from a
 * single quad, player head icons cut from a skin texture, and a scissor clip box. The only shared
 * state is SCISSOR, one scissor-test capability that enableScissor switches on and disableScissor
 * switches off, so the two calls bracket the clipped drawing and do not nest. renderPlayerHead
 * takes its texture from TextureUtils.getPlayerSkin, which returns a placeholder identifier until
 * a skin has finished loading.
 */
package com.pelbebex.client.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import net.minecraft.class_1041;
import net.minecraft.class_1159;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4493;
import net.minecraft.class_4587;

import org.lwjgl.opengl.GL11;

public class RenderUtils {

	/**
	 * Draws backText, a variant of text made through method_27662 and method_27695 with two
	 * class_124 values, at the eight positions one pixel around the anchor, then draws text itself
	 * on top at the anchor, so the variant shows only as a rim. x is the horizontal middle:
	 * targetX subtracts half of what method_27525 returns for text, so x=100 with a result of 40
	 * gives targetX=80.
	 */
	public static void drawOutlineText(class_327 textRenderer, class_4587 matrices, class_2561 text, int x, int y) {
		class_2561 backText = text.method_27662().method_27695(class_124.field_1067, class_124.field_1074);
		int targetX = x - textRenderer.method_27525(text) / 2;
		textRenderer.method_27528(matrices, backText, targetX - 1, y - 1, 0xFFFFFF);
		textRenderer.method_27528(matrices, backText, targetX, y - 1, 0xFFFFFF);
		textRenderer.method_27528(matrices, backText, targetX + 1, y - 1, 0xFFFFFF);
		textRenderer.method_27528(matrices, backText, targetX - 1, y, 0xFFFFFF);
		textRenderer.method_27528(matrices, backText, targetX + 1, y, 0xFFFFFF);
		textRenderer.method_27528(matrices, backText, targetX - 1, y + 1, 0xFFFFFF);
		textRenderer.method_27528(matrices, backText, targetX, y + 1, 0xFFFFFF);
		textRenderer.method_27528(matrices, backText, targetX + 1, y + 1, 0xFFFFFF);
		textRenderer.method_27528(matrices, text, targetX, y, 0xFFFFFF);
	}

	/**
	 * Fills one quad whose thickness is 2*size. For any line that is not vertical, both endpoints
	 * are offset by ±size in y; only when x1 == x2 are they offset by ±size in x. Each branch
	 * lists vertices starting from the smaller x, or the smaller y for vertical lines, so the
	 * winding is the same whichever way the endpoints are given. Equal endpoints fall through to
	 * the last branch and give a zero-area quad.
	 */
	public static void drawLine(class_4587 matrices, int x1, int y1, int x2, int y2, float size, int color) {
		matrices.method_22903();
		RenderSystem.enableBlend();
		RenderSystem.disableTexture();
		RenderSystem.defaultBlendFunc();
		class_1159 matrix = matrices.method_23760().method_23761();

		// color is packed as 0xAARRGGBB; for example 0x80FF0000 gives r=1, g=0, b=0,
		// a=128/255≈0.5.
		float r = (color >> 16 & 0xFF) / 255F;
		float g = (color >> 8 & 0xFF) / 255F;
		float b = (color & 0xFF) / 255F;
		float a = (color >> 24 & 0xFF) / 255F;
		class_289 tessellator = class_289.method_1348();
		class_287 bufferBuilder = tessellator.method_1349();
		// 7 = GL_QUADS
		bufferBuilder.method_1328(7, class_290.field_1576);
		if (x1 > x2) {
			bufferBuilder.method_22918(matrix, x2, y2 + size, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x1, y1 + size, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x1, y1 - size, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x2, y2 - size, 0).method_22915(r, g, b, a).method_1344();
		} else if (x1 < x2) {
			bufferBuilder.method_22918(matrix, x1, y1 + size, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x2, y2 + size, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x2, y2 - size, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x1, y1 - size, 0).method_22915(r, g, b, a).method_1344();
		} else if (y1 > y2) {
			bufferBuilder.method_22918(matrix, x2 + size, y2, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x2 - size, y2, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x1 - size, y1, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x1 + size, y1, 0).method_22915(r, g, b, a).method_1344();
		} else {
			bufferBuilder.method_22918(matrix, x1 + size, y1, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x1 - size, y1, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x2 - size, y2, 0).method_22915(r, g, b, a).method_1344();
			bufferBuilder.method_22918(matrix, x2 + size, y2, 0).method_22915(r, g, b, a).method_1344();
		}

		bufferBuilder.method_1326();
		class_286.method_1309(bufferBuilder);
		// Blend ends disabled and texturing enabled, whatever their state was before the call.
		RenderSystem.enableTexture();
		RenderSystem.disableBlend();
		matrices.method_22909();
	}

	/**
	 * Each draw takes an 8x8 region of a 64x64 skin sheet, with u at 8 or 40 and v at 8, and
	 * stretches it to width×height at x,y. Blend is enabled so that transparent pixels of the
	 * second region leave the first one visible.
	 */
	public static void renderPlayerHead(UUID uuid, class_4587 matrixStack, int x, int y, int width, int height) {
		RenderSystem.pushMatrix();
		RenderSystem.enableBlend();
		class_310.method_1551().method_1531().method_22813(TextureUtils.getPlayerSkin(uuid.toString()));
		// face layer, then hat layer
		class_332.method_25293(matrixStack, x, y, width, height, 8.0F, 8.0F, 8, 8, 64, 64);
		class_332.method_25293(matrixStack, x, y, width, height, 40.0F, 8.0F, 8, 8, 64, 64);
		RenderSystem.popMatrix();
    }

	/**
	 * Single holder for the scissor-test capability; because it is shared, a second enableScissor
	 * replaces the earlier box rather than intersecting with it.
	 */
	private static final ScissorTestState SCISSOR = new ScissorTestState();

	static class ScissorTestState {
		public final class_4493.class_1018 capState = new class_4493.class_1018(GL11.GL_SCISSOR_TEST);
	}

	/**
	 * Converts a box in scaled GUI units to framebuffer pixels with a bottom-left origin. With
	 * scale 2 and windowHeight 480, x=10, y=20, width=100, height=50 gives sx=20, sy=480-70*2=340,
	 * sw=200, sh=100. The int casts truncate any fraction produced by non-integer scales.
	 */
	public static void enableScissor(int x, int y, int width, int height) {
		class_1041 window = class_310.method_1551().method_22683();
		int windowHeight = window.method_4506();
		double scaleFactor = window.method_4495();
		// GL scissor origin is bottom-left, so the y axis is flipped
		int sx = (int)(x * scaleFactor);
		int sy = (int)(windowHeight - (y + height) * scaleFactor);
		int sw = (int)(width * scaleFactor);
		int sh = (int)(height * scaleFactor);
		// The capability switch is asserted against the game thread, and the raw glScissor call is
		// asserted against the render thread.
		RenderSystem.assertThread(RenderSystem::isOnGameThreadOrInit);
		SCISSOR.capState.method_4471();
		RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
		GL11.glScissor(sx, sy, sw, sh);
	}

	/**
	 * Only switches the test off through the shared capability; the last box set by glScissor is
	 * left in place.
	 */
	public static void disableScissor() {
		RenderSystem.assertThread(RenderSystem::isOnGameThreadOrInit);
		SCISSOR.capState.method_4469();
	}

}
