/*
 * Paints one of several pulsing overlays: a frame around a box, a drop shadow, a wedge, outlined
 * text, or a button showing a countdown value. Their color steps back and forth between two
 * endpoints on a timer. A set...Mode call picks the shape and its geometry and resets the timer.
 * paint then asks advanceFrame whether frameDelay has passed, which moves the color step, and
 * redraws the chosen shape when it has or when forced. Every shape draws with currentColor, which
 * is colorFrom plus step times the per-step increment from ColorMath.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DrawEffect 
  extends Animation    
{    
    
   /**
    * 1 frame, 2 wedge, 3 outlined text, 4 filled box, 5 shadow, 6 button.
    */
   private int mode;
   private int x;
   private int y;
   private int thickness;
   private int width;
   private int height;   
   /**
    * 1 grows the wedge downward from y; any other value puts the tip on the bottom row.
    */
   private int direction;   
   private TextRenderer textRenderer;
   private Font font;
   private int textX;
   private int textY;
   private int anchor;
   private int fillColor;
   private int bgColor;
   private int textId;
   /**
    * Position in 0..maxStep; it starts at -1 so the first advanced frame lands on 0.
    */
   private int step;
   /**
    * +1 or -1, flipped each time step runs past an end.
    */
   private int stepDirection;
   /**
    * Amount added to colorFrom per step, computed once in the constructor.
    */
   private int colorStep;
   private int currentColor;
   private int colorFrom;
   private int colorTo;
   private int maxStep;
   private long lastFrameTime;
   private long frameDelay;
   
    public DrawEffect(int colorFrom, int colorTo, int maxStep, int frameDelay) 
    {
        super(frameDelay, -1);
        
        this.colorFrom = colorFrom;
        this.colorTo = colorTo;
        this.maxStep = maxStep;
        this.frameDelay = frameDelay;
        this.step = -1;
        this.stepDirection = 1;
        this.colorStep = ColorMath.getStep(this.colorFrom, this.colorTo, this.maxStep);
    }
    
    public final void setFrameMode(int _thickness, int _x, int _y, int _width, int _height)
    {
        this.mode = 1;
        // Zeroing the timer lets the next paint advance a frame at once instead of waiting
        // frameDelay.
        this.lastFrameTime = 0L;
        this.thickness = _thickness;
        this.y = _y;
        this.x = _x;
        this.width = _width;
        this.height = _height;
    }
    
    public final void setShadowMode(int _thickness, int _x, int _y, int _width, int _height)
    {
        this.mode = 5;
        this.lastFrameTime = 0L;
        this.thickness = _thickness;
        this.y = _y;
        this.x = _x;
        this.width = _width;
        this.height = _height;
    }

    public final void setWedgeMode(int _x, int _y, int _height, int _direction)
    {
        this.mode = 2;
        this.lastFrameTime = 0L;
        this.x = _x;
        this.y = _y;
        this.height = _height;
        this.direction = _direction;
    }
    
    public final void setTextMode(Font font, int x, int y, int anchor, TextRenderer textRenderer)
    {
        this.mode = 3;
        this.lastFrameTime = 0L;
        this.font = font;
        this.textX = x;
        this.textY = y;
        this.anchor = anchor;
        this.textRenderer = textRenderer;
    }
    
    public final void setTextButtonMode(int bgColor, int x, int y, int width, int height, Font font, int textX, int textY, int anchor, int id)
    {
        this.mode = 6;
        this.lastFrameTime = 0L;
        this.bgColor = bgColor;
        this.y = y;
        this.x = x;
        this.width = width;
        this.height = height;
        this.font = font;
        this.textX = textX;
        this.textY = textY;
        this.anchor = anchor;
        this.textId = id;
    }
    
    public final boolean paint(Graphics g, boolean force)
    {
        boolean result = true;
        // advanceFrame runs first even when forced, so a forced repaint still moves the color once
        // its delay has passed. When neither condition holds, nothing is drawn and true is
        // returned.
        if (advanceFrame() || force)
        {
            
            // Resets any clip to the whole GUI area, so app.gui must already exist.
            g.setClip(0, 0, LifeData.app.gui.width, LifeData.app.gui.height);

            switch (this.mode)
            {
                case 1:
                    result = paintFrame(g);
                    break;
                case 5:
                    result = paintShadow(g);
                    break;
                case 2:
                    result = paintWedge(g);
                    break;
                case 3:
                    result = paintText(g);
                    break;
                case 6:
                    result = paintButton(g);
                    break;
                case 4:
                    result = paintFilledBox(g);
                    break;
                default:
                    // Unknown modes draw nothing but still restart the frame timer.
                    this.lastFrameTime = System.currentTimeMillis();
                    break;
            }
        }
        
        return result;
    }
    
    /**
     * Step ping-pongs between the ends. With maxStep 3 it runs 0,1,2,3,2,1,0,1. From 3 the step
     * becomes 4, which is out of range, so the direction flips to -1 and adding -2 lands on 2.
     */
    private boolean advanceFrame()
    {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - this.lastFrameTime) < this.frameDelay)
        {
            return false;
        }
        
        // The timer restarts from now, not from lastFrameTime plus frameDelay, so a late frame
        // pushes every later frame back.
        this.lastFrameTime = System.currentTimeMillis();
        this.step += this.stepDirection;
        if ((this.step < 0) || (this.step > this.maxStep))
        {
            this.stepDirection *= -1;
            this.step += 2 * this.stepDirection;
        }
        // Plain int arithmetic on the whole color value. For example, colorFrom 16 with colorStep
        // 4 at step 3 gives 28.
        this.currentColor = this.colorFrom + this.step * this.colorStep;
        
        return true;
    }
    
    private boolean paintFrame(Graphics g)
    {
        g.setColor(this.currentColor);
        // Draws thickness nested rectangles just outside the box. drawRect covers width+1 pixels,
        // so with x 10 and width 20, i 1 spans columns 9 to 30 around the box's 10 to 29, and i 2
        // spans 8 to 31.
        for (int i = 1; i <= this.thickness; i++)
        {
            g.drawRect(this.x - i, this.y - i, this.width + 2 * i - 1, this.height + 2 * i -1);
        }
        
        return true;
    }

    private boolean paintWedge(Graphics g)
    {
        int tipY = 0;
        
        g.setColor(this.currentColor);
        if (this.direction == 1)
            tipY = this.y;
        else
            tipY = this.y + this.height - 1;
        // Each row widens by two pixels per side. With height 3 and direction 1: row y is only x,
        // row y+1 runs x-2 to x+2, and row y+2 runs x-4 to x+4. With direction -1 the tip is row
        // y+height-1 and rows climb to y.
        for (int i = 0; i < this.height; i++)
            g.drawLine(this.x - 2 * i, tipY + this.direction * i, this.x + 2 * i, tipY + this.direction * i);
        return true;
    }
    
    private boolean paintText(Graphics g)
    {
        g.setFont(this.font);
        // The outline uses colorFrom, unless the pulse currently sits at colorFrom; then it uses
        // colorTo, so the outline differs from the fill at that end.
        if (this.currentColor != this.colorFrom)
            g.setColor(this.colorFrom);
        else
            g.setColor(this.colorTo);
        // Four copies shifted one pixel up, left, right and down form the outline; the last call
        // draws the text centered over them in the pulse color.
        this.textRenderer.drawLines(g, 0, this.textRenderer.getLineCount() - 1, this.textX, this.textY - 1, this.font.getHeight(), this.anchor);
        this.textRenderer.drawLines(g, 0, this.textRenderer.getLineCount() - 1, this.textX - 1, this.textY, this.font.getHeight(), this.anchor);
        this.textRenderer.drawLines(g, 0, this.textRenderer.getLineCount() - 1, this.textX + 1, this.textY, this.font.getHeight(), this.anchor);
        this.textRenderer.drawLines(g, 0, this.textRenderer.getLineCount() - 1, this.textX, this.textY + 1, this.font.getHeight(), this.anchor);
        g.setColor(this.currentColor);
        this.textRenderer.drawLines(g, 0, this.textRenderer.getLineCount() - 1, this.textX, this.textY, this.font.getHeight(), this.anchor);
        return true;
    }

    private boolean paintFilledBox(Graphics g)
    {
        g.setColor(this.currentColor);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(this.fillColor);
        g.setFont(this.font);
        // Draws every line of the renderer, from the first to the last, in fillColor over the
        // pulsing box.
        this.textRenderer.drawLines(g, 0, this.textRenderer.getLineCount() - 1, this.textX, this.textY, this.font.getHeight(), this.anchor);
        return true;
    }
    
    private boolean paintButton(Graphics g)
    {
        g.setColor(this.bgColor);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(this.currentColor);
        g.setFont(this.font);
        // For textId 1, getTimeText also recomputes the countdown, so painting this button
        // advances it. Ids 2 and 3 show values from the last id-1 call.
        g.drawString(LifeData.getTimeText(this.textId), this.textX, this.textY, this.anchor);
        return true;
    }

    private boolean paintShadow(Graphics g)
    {
        g.setColor(this.currentColor);
        // Each pass adds one line below and one line right of the box, one pixel further out. With
        // x 0, y 0, width 10, height 5: t 1 draws a bottom line at y 5 from 0 to 10 and a right
        // line at x 10 from 0 to 5; t 2 draws a bottom line at y 6 to 11 and a right line at x 11
        // to 6.
        for (int t = 1; t <= this.thickness; t++)
        {
            g.drawLine(this.x, this.y + this.height + t - 1, this.x + this.width + t - 1, this.y + this.height + t - 1);
            g.drawLine(this.x + this.width + t - 1, this.y, this.x + this.width + t - 1, this.y + this.height + t - 1);
        }
        
        return true;
    }
}
