/*
 * Renders animated shapes, images and strings by turning each animation's state into an
 * AffineTransform on one wrapped Graphics2D. The constructors record g2's starting transform and
 * push a hint set, and addHint edits that set, which each draw call merges into g2 before drawing.
 * Each draw method returns early on a zero scale, sets the colour, then picks one of four
 * transform branches by exact equality on rotation and scale, rotating and scaling about the
 * shape's centre. The methods come in two parallel families, one taking GeneralAnimation and one
 * taking RectangleAnimation, with matching bodies, so both animation types draw alike only while
 * the two copies are changed together.
 */
package animationx.render;

import animationx.core.Animations;
import animationx.core.GeneralAnimation;
import animationx.geometry.RectangleAnimation;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;

/**
 * Draws shapes, images and text onto one Graphics2D using an animation's position, size, rotation,
 * scale and opacity. Every draw call sets g2's transform to the one g2 had when it was wrapped,
 * followed by the shape's own, and leaves it set, so later drawing straight through g2 inherits
 * the last shape's transform.
 */
public class AnimationGraphics {
	/**
	 * Public and reassignable. baseTransform is read once from the object wrapped at construction,
	 * so assigning a different Graphics2D here makes later draws apply the old object's starting
	 * transform to the new one.
	 */
	public Graphics2D g2;
	/**
	 * Built with antialiasing off, then both constructors overwrite that entry to on and add the
	 * rendering and text-antialiasing keys. addRenderingHints merges rather than replaces, so any
	 * key absent from this map keeps whatever value g2 already had.
	 */
	private RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	/**
	 * Identity transform. Passing it to setTransform gives g2 exactly its starting transform,
	 * which the unrotated, unscaled branches use.
	 */
	private AffineTransform noTransform = new AffineTransform();
	/**
	 * Read once in the constructor. Transform changes the caller makes to g2 after wrapping are
	 * discarded by the next draw call, because setTransform replaces g2's transform rather than
	 * composing with its current one.
	 */
	private AffineTransform baseTransform;
	
	public AnimationGraphics(Graphics g) {
		// The cast throws ClassCastException when g is not a Graphics2D. The hint set is pushed
		// here once, so drawing done straight through g2 before any draw call already uses it.
		g2 = (Graphics2D)g;
		baseTransform = g2.getTransform();
		rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
		rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.addRenderingHints(rh);
	}
	
	public AnimationGraphics(Graphics2D g) {
		// Same setup as the Graphics constructor without the cast. The two must be kept in step if
		// the default hints change.
		g2 = g;
		baseTransform = g2.getTransform();
		rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
		rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.addRenderingHints(rh);
	}
	
	/**
	 * Codes 0 and 1 switch shape and text antialiasing on or off, and codes 2, 3 and 4 select
	 * speed, default and quality rendering. Any other code is ignored. Nothing reaches g2 until
	 * the next draw call.
	 */
	public void addHint(int hint){
		// Each case only writes into rh, and no case undoes a key set by another, so selecting
		// high quality after antialiasing off leaves antialiasing off.
		switch (hint) {
		case Animations.RENDER_ANTIALISING_ON:
			rh.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			rh.put(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			break;
		case Animations.RENDER_ANTIALISING_OFF:
			rh.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
			rh.put(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			break;
		case Animations.RENDER_QUALITY_LOW:
			rh.put(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_SPEED);
			break;
		case Animations.RENDER_QUALITY_DEFAULT:
			rh.put(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_DEFAULT);
			break;
		case Animations.RENDER_QUALITY_HIGH:
			rh.put(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
			break;
		}
	}
	
	/**
	 * Sets g2's transform to the one it had when wrapped, followed by form.
	 */
	private void setTransform(AffineTransform form){
		// Copying baseTransform keeps concatenate from changing the stored field, which later
		// calls reuse. concatenate makes form act first and the base second. With a base
		// translation of (5, 5) and form a rotation about (25, 25), a point is rotated about (25,
		// 25) in shape space and then shifted by 5 on each axis.
		AffineTransform tempform=new AffineTransform(baseTransform);
		tempform.concatenate(form);
		g2.setTransform(tempform);
	}
	
	/**
	 * A scale of exactly 0 on either axis returns before hints, colour or transform are touched,
	 * so g2 keeps the state of the previous draw. Negative scales pass the check and reach a
	 * scaled branch, where they mirror the shape about its centre.
	 */
	public void fillAnimatedRect(GeneralAnimation animation){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		int width=animation.getWidth();
		int height=animation.getHeight();
		// Pushing rh on every call is what makes addHint take effect. It also overrides any of
		// these keys the caller set on g2 directly.
		g2.addRenderingHints(rh);
		// The colour comes from getOpacityColor. Unlike the image methods, the shape methods never
		// change g2's composite.
		g2.setColor(animation.getOpacityColor());
		// These exact comparisons choose one of four branches, and the simpler branches avoid
		// building a combined transform.
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		// These are integer halves. For width 31 and height 11, w2 is 15 and h2 is 5, so rotation
		// and scaling pivot half a pixel left of and above the true centre.
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			// setTransform puts the shape's transform after the one g2 had when wrapped, such as a
			// component's offset. Each branch leaves its own transform on g2 after returning.
			setTransform(noTransform);
			g2.fillRect(animation.getX(),animation.getY(),width,height);
		}else if(!unrotated&&unscaled){
			// getRotateInstance treats getRotation as radians and pivots on the centre point, so
			// the rectangle is still drawn at its own x and y and turns in place. A rotation of
			// Math.PI/2 on a 30 by 10 rectangle at (10, 20) leaves its centre at (25, 25).
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.fillRect(animation.getX(),animation.getY(),width,height);
		}else if(unrotated&&!unscaled){
			// The origin moves to the centre and the rectangle is drawn around it, so scaling
			// grows it about the centre. For x 10, y 20, width 30, height 10 and scale 2, the
			// centre is (25, 25) and the filled area runs from x -5 to 55 and y 15 to 35, keeping
			// the unscaled shape's centre.
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillRect(-w2,-h2,width,height);
		}else if(!unrotated&&!unscaled){
			// Translate, then rotate, then scale are appended in that order, so a point is scaled
			// first, rotated second and moved to the centre last. scaleX and scaleY therefore
			// stretch along the shape's own axes before it turns, not along the screen axes.
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillRect(-w2,-h2,width,height);
		}
	}
	
	/**
	 * Uses the same branch choice as fillAnimatedRect. drawRect strokes an outline covering width
	 * + 1 by height + 1 pixels, so the outline and fill of one animation differ by a pixel on the
	 * right and bottom edges.
	 */
	public void drawAnimatedRect(GeneralAnimation animation){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawRect(animation.getX(),animation.getY(),width,height);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.drawRect(animation.getX(),animation.getY(),width,height);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawRect(-w2,-h2,width,height);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawRect(-w2,-h2,width,height);
		}
	}
	
	/**
	 * The oval is inscribed in the same box the rectangle methods use, so the centre pivot and the
	 * four branches match fillAnimatedRect.
	 */
	public void fillAnimatedOval(GeneralAnimation animation){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.fillOval(animation.getX(),animation.getY(),width,height);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.fillOval(animation.getX(),animation.getY(),width,height);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillOval(-w2,-h2,width,height);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillOval(-w2,-h2,width,height);
		}
	}
	
	/**
	 * Outline form of fillAnimatedOval, with the same zero-scale exit and branch choice.
	 */
	public void drawAnimatedOval(GeneralAnimation animation){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawOval(animation.getX(),animation.getY(),width,height);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.drawOval(animation.getX(),animation.getY(),width,height);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawOval(-w2,-h2,width,height);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawOval(-w2,-h2,width,height);
		}
	}
	
	public void fillAnimatedRoundRect(GeneralAnimation animation){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		// The cast truncates the radius, so any radius below 1, such as 0.9, becomes 0. The call
		// is then handed to fillAnimatedRect, which repeats the zero-scale check and draws square
		// corners.
		final int rd=(int)animation.getRadius();
		if(rd<=0){
			fillAnimatedRect(animation);
			return;
		}
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			// rd is passed as both arc width and arc height, which the Graphics round-rectangle
			// methods read as the diameters of the corner arcs.
			g2.fillRoundRect(animation.getX(),animation.getY(),width,height,rd,rd);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.fillRoundRect(animation.getX(),animation.getY(),width,height,rd,rd);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillRoundRect(-w2,-h2,width,height,rd,rd);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillRoundRect(-w2,-h2,width,height,rd,rd);
		}
	}

	public void drawAnimatedRoundRect(GeneralAnimation animation){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		// Same truncation and fallback as fillAnimatedRoundRect, handing radii below 1 to
		// drawAnimatedRect.
		final int rd=(int)animation.getRadius();
		if(rd<=0){
			drawAnimatedRect(animation);
			return;
		}
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawRoundRect(animation.getX(),animation.getY(),width,height,rd,rd);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.drawRoundRect(animation.getX(),animation.getY(),width,height,rd,rd);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawRoundRect(-w2,-h2,width,height,rd,rd);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX()+0.001, animation.getScaleY()+0.001);
			setTransform(tempform);
			g2.drawRoundRect(-w2,-h2,width,height,rd,rd);
		}
	}
	
	/**
	 * Opacity above 1 is not clamped. AlphaComposite.getInstance throws IllegalArgumentException
	 * for an alpha outside 0 to 1, and that happens after the hints and colour are set but before
	 * any transform change.
	 */
	public void drawAnimatedImage(GeneralAnimation animation,Image image,ImageObserver io){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		// Half sizes come from the image itself. getWidth and getHeight return -1 while the size
		// is not yet known, and -1 / 2 is 0 in integer division, so such an image pivots on its
		// top-left corner.
		final int w2=image.getWidth(null)/2;
		final int h2=image.getHeight(null)/2;
		// An opacity of exactly 1 leaves the current composite unchanged, since a fully opaque
		// image needs none. Any other opacity, 0 included, is set as the composite's alpha.
		if(animation.getOpacity()!=1.0f)
			if(animation.getOpacity()<0.0f)
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.0f));
			else
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, animation.getOpacity()));
		if(unrotated&&unscaled){
			setTransform(noTransform);
			// The image is drawn at its natural size with its top-left corner at (x, y). The
			// animation's width and height play no part in any image branch, and io receives the
			// usual loading updates.
			g2.drawImage(image, animation.getX(), animation.getY(), io);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.drawImage(image, animation.getX(), animation.getY(), io);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			// With the origin at the image centre, the image is drawn at minus its half sizes, so
			// scaling keeps the centre fixed, as it does for the shape methods.
			g2.drawImage(image, -w2,-h2, io);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawImage(image, -w2,-h2, io);
		}
		// This resets to an opaque SRC_OVER composite, not to the composite that was active before
		// the call. It is skipped for opacity 1 because the composite was not changed in that
		// case.
		if(animation.getOpacity()!=1.0f)
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
	
	/**
	 * Same steps as the Image overload, but the pivot offsets come from image.width2 and
	 * image.height2 instead of from measuring image.image, so no size lookup happens on each call.
	 */
	public void drawAnimatedImage(GeneralAnimation animation,OptimizedImage image,ImageObserver io){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		if(animation.getOpacity()!=1.0f)
			if(animation.getOpacity()<0.0f)
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.0f));
			else
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, animation.getOpacity()));
		if(unrotated&&unscaled){
			setTransform(noTransform);
			// Unscaled, unrotated images use their own pixel size. width2 and height2 matter only
			// in the branches that rotate or scale.
			g2.drawImage(image.image, animation.getX(), animation.getY(), io);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+image.width2, animation.getY()+image.height2));
			g2.drawImage(image.image, animation.getX(), animation.getY(), io);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+image.width2, animation.getY()+image.height2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawImage(image.image, -image.width2,-image.height2, io);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+image.width2, animation.getY()+image.height2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawImage(image.image, -image.width2,-image.height2, io);
		}
		if(animation.getOpacity()!=1.0f)
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
	
	/**
	 * Strings take no width or height from the animation. The pivot comes from the measured text,
	 * and (x, y) is the baseline start, as in Graphics.drawString.
	 */
	public void drawAnimatedString(GeneralAnimation animation,String string){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		// Both values come from g2's current font, so setting a font before the call moves the
		// pivot. For bounds 40 wide and 16 high, w2 is 20 and h2 is 4, putting the pivot 20 right
		// of and 4 above the baseline start.
		final double w2=g2.getFontMetrics().getStringBounds(string, g2).getWidth()/2d;
		final double h2=g2.getFontMetrics().getStringBounds(string, g2).getHeight()/4d;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawString(string, animation.getX(), animation.getY());
		}else if(!unrotated&&unscaled){
			// Rotates about (x + w2, y - h2) while the text is still drawn from (x, y).
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()-h2));
			g2.drawString(string,animation.getX(), animation.getY());
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()-h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			// Drawing at (-w2, h2) in the translated space lands on (x, y) when the scale is 1,
			// which matches the unscaled branches. With w2 20, h2 4 and scale 2, the baseline
			// starts at (x - 20, y + 4). The int casts truncate toward zero, so fractional halves
			// can shift the text by under a pixel.
			g2.drawString(string,(int)-w2,(int)h2);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()-h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			// Scale applies before rotation here too, so the text stretches along its own baseline
			// before turning.
			g2.drawString(string,(int)-w2,(int)h2);
		}
	}
	
	//Rect
	
	public void fillAnimatedRect(RectangleAnimation animation){
		// Mirrors fillAnimatedRect(GeneralAnimation) step for step. Any change to the zero-scale
		// exit, hints, colour or four branches in one copy needs the same change here, or the two
		// animation types stop drawing alike.
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.fillRect(animation.getX(),animation.getY(),width,height);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.fillRect(animation.getX(),animation.getY(),width,height);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillRect(-w2,-h2,width,height);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillRect(-w2,-h2,width,height);
		}
	}
	
	public void drawAnimatedRect(RectangleAnimation animation){
		// Outline counterpart of fillAnimatedRect for RectangleAnimation, with the same
		// one-pixel-larger stroke footprint.
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawRect(animation.getX(),animation.getY(),width,height);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.drawRect(animation.getX(),animation.getY(),width,height);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawRect(-w2,-h2,width,height);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawRect(-w2,-h2,width,height);
		}
	}
	
	public void fillAnimatedOval(RectangleAnimation animation){
		// Fills the oval inscribed in the animation's box, pivoting on the integer centre given by
		// w2 and h2.
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.fillOval(animation.getX(),animation.getY(),width,height);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.fillOval(animation.getX(),animation.getY(),width,height);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillOval(-w2,-h2,width,height);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillOval(-w2,-h2,width,height);
		}
	}
	
	public void drawAnimatedOval(RectangleAnimation animation){
		// Outline form of the RectangleAnimation oval fill, with identical branch selection.
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawOval(animation.getX(),animation.getY(),width,height);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.drawOval(animation.getX(),animation.getY(),width,height);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawOval(-w2,-h2,width,height);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawOval(-w2,-h2,width,height);
		}
	}
	
	public void fillAnimatedRoundRect(RectangleAnimation animation){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		// Same truncation as the GeneralAnimation version: a radius of 2.7 becomes an arc size of
		// 2. Anything under 1 falls through to the RectangleAnimation overload of
		// fillAnimatedRect, because animation's static type picks that overload.
		final int rd=(int)animation.getRadius();
		if(rd<=0){
			fillAnimatedRect(animation);
			return;
		}
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.fillRoundRect(animation.getX(),animation.getY(),width,height,rd,rd);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.fillRoundRect(animation.getX(),animation.getY(),width,height,rd,rd);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillRoundRect(-w2,-h2,width,height,rd,rd);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.fillRoundRect(-w2,-h2,width,height,rd,rd);
		}
	}

	public void drawAnimatedRoundRect(RectangleAnimation animation){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		final int rd=(int)animation.getRadius();
		if(rd<=0){
			// Because animation is typed RectangleAnimation, this call resolves to the
			// RectangleAnimation overload of drawAnimatedRect.
			drawAnimatedRect(animation);
			return;
		}
		int width=animation.getWidth();
		int height=animation.getHeight();
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		final int w2=width/2;
		final int h2=height/2;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawRoundRect(animation.getX(),animation.getY(),width,height,rd,rd);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.drawRoundRect(animation.getX(),animation.getY(),width,height,rd,rd);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawRoundRect(-w2,-h2,width,height,rd,rd);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX()+0.001, animation.getScaleY()+0.001);
			setTransform(tempform);
			g2.drawRoundRect(-w2,-h2,width,height,rd,rd);
		}
	}
	
	public void drawAnimatedImage(RectangleAnimation animation,Image image,ImageObserver io){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		// The size lookups pass null as the observer, so they do not register io for size updates.
		// Only drawImage below receives io.
		final int w2=image.getWidth(null)/2;
		final int h2=image.getHeight(null)/2;
		if(animation.getOpacity()!=1.0f)
			if(animation.getOpacity()<0.0f)
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.0f));
			else
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, animation.getOpacity()));
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawImage(image, animation.getX(), animation.getY(), io);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()+h2));
			g2.drawImage(image, animation.getX(), animation.getY(), io);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawImage(image, -w2,-h2, io);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()+h2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawImage(image, -w2,-h2, io);
		}
		if(animation.getOpacity()!=1.0f)
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
	
	public void drawAnimatedImage(RectangleAnimation animation,OptimizedImage image,ImageObserver io){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		// Negative opacity is clamped to 0 before the composite is built, as in the other image
		// overloads. An alpha of 0 leaves nothing visible, but the transform steps still run and
		// g2's transform still changes.
		if(animation.getOpacity()!=1.0f)
			if(animation.getOpacity()<0.0f)
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.0f));
			else
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, animation.getOpacity()));
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawImage(image.image, animation.getX(), animation.getY(), io);
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+image.width2, animation.getY()+image.height2));
			g2.drawImage(image.image, animation.getX(), animation.getY(), io);
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+image.width2, animation.getY()+image.height2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawImage(image.image, -image.width2,-image.height2, io);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+image.width2, animation.getY()+image.height2);
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawImage(image.image, -image.width2,-image.height2, io);
		}
		if(animation.getOpacity()!=1.0f)
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
	
	public void drawAnimatedString(RectangleAnimation animation,String string){
		if(animation.getScaleX()==0||animation.getScaleY()==0)
			return;
		g2.addRenderingHints(rh);
		g2.setColor(animation.getOpacityColor());
		final boolean unrotated=animation.getRotation()==0.0;
		final boolean unscaled=animation.getScaleX()==1.0&&animation.getScaleY()==1.0;
		// An empty string measures 0 wide, so w2 is 0 and the pivot lies straight above the
		// baseline start.
		final double w2=g2.getFontMetrics().getStringBounds(string, g2).getWidth()/2d;
		final double h2=g2.getFontMetrics().getStringBounds(string, g2).getHeight()/4d;
		if(unrotated&&unscaled){
			setTransform(noTransform);
			g2.drawString(string, animation.getX(), animation.getY());
		}else if(!unrotated&&unscaled){
			setTransform(AffineTransform.getRotateInstance(animation.getRotation(), animation.getX()+w2, animation.getY()-h2));
			g2.drawString(string,animation.getX(), animation.getY());
		}else if(unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()-h2);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawString(string,(int)-w2,(int)h2);
		}else if(!unrotated&&!unscaled){
			AffineTransform tempform=AffineTransform.getTranslateInstance(animation.getX()+w2, animation.getY()-h2);
			// The rotation is appended after the translation, so the text turns about the pivot
			// point rather than about g2's origin.
			tempform.rotate(animation.getRotation(), 0, 0);
			tempform.scale(animation.getScaleX(), animation.getScaleY());
			setTransform(tempform);
			g2.drawString(string,(int)-w2,(int)h2);
		}
	}
	
	/**
	 * Returns the same object as the public g2 field, with the transform, hints and composite left
	 * by the most recent draw call.
	 */
	public Graphics2D getGraphics2D(){
		return g2;
	}
}
