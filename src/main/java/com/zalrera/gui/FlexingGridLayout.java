package com.zalrera.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 *  An GridLayout-like class that allows for the weighted distribution of
 *  space to columns and rows.
 */

public class FlexingGridLayout implements LayoutManager2
{
  private Dimension gridsize;
  private int hGap, vGap;
  private boolean hRigid = false;
  private boolean vRigid = false;
  /**
   * Maps each component to the constraint object it was given, an FGConstraint or a Rectangle.
   * Later changes to that object show up at the next layout.
   */
  private Hashtable compTable;
  private float[] colWeight;
  private float[] rowWeight;
  /**
   * Scratch sizes filled by calculateCellSizes. layoutContainer reads them, so they must be
   * recomputed before each use.
   */
  private int[] prefWidths;
  private int[] prefHeights;


  /**
   *  Default constructor -- creates a 1x1 grid.
   */
  public FlexingGridLayout()
  {
    this(new Dimension(1,1));
  }


  /**
   *  Constructor specifying just the number of cells.
   *
   * @param size A new grid size with dimensions width=columns,
   *                   height=rows.
   */
  public FlexingGridLayout(Dimension size)
  {
    this(size, 0, 0);
  }


  /**
   *  Constructor specifying the number of cells and the gaps between cells.
   *
   * @param size A new grid size with dimensions width=columns,
   *                   height=rows.
   */
  public FlexingGridLayout(Dimension size, int hGap, int vGap)
  {
    // Must run before anything touches the weight or size arrays, since it allocates them. Sizes
    // under 1 throw.
    setGridsize(size);
    this.hGap = hGap;
    this.vGap = vGap;
    this.compTable = new Hashtable();
  }


  /**
   *  Returns a Dimension-style size of the grid.
   *
   *  @return A new grid size with dimensions width=columns, 
   *          height=rows.
   */
  public Dimension getGridsize()
  {
    return new Dimension(gridsize);
  }


  /**
   *  Sets the grid size.  Invalidates all previous constraints.
   *
   *  @param size A new grid size with dimensions width=columns, 
   *          height=rows.
   */
  public void setGridsize(Dimension size)
  {
    setGridsize(size.width, size.height);
  }

  
  /**
   *  Sets the grid size.  Invalidates all previous constraints.
   *
   *  @param w The number of columns in the grid.
   *
   *  @param h The number of rows in the grid.
   */
  public void setGridsize(int w, int h)
  {
    if(w < 1 || h < 1)
      throw new IllegalArgumentException("Dimensions must be greater than zero");
    // Every resize resets all row and column weights to 1.0. Set weights after the grid size.
    gridsize = new Dimension(w,h);
    colWeight = new float[w];
    rowWeight = new float[h];
    for(int i=0; i<w; i++)
      colWeight[i] = 1.0f;
    for(int i=0; i<h; i++)
      rowWeight[i] = 1.0f;
    prefWidths = new int[w];
    prefHeights = new int[h];
  }


  /**
   *  When not rigid, the grid sizes each column based on the width of the
   *  components added to it.  When rigid, every column gets the width of
   *  the widest column, whether the columns are empty or not.
   *
   *  @param b True if all grid width should be identical.
   */
  public void setRigidWidth(boolean b)
  {
    hRigid = b;
  }


  /**
   *  When not rigid, the grid sizes each row based on the height of the
   *  components added to it.  When rigid, every row gets the height of
   *  the tallest row, whether the rows are empty or not.
   *
   *  @param b True if all grid height should be identical.
   */
  public void setRigidHeight(boolean b)
  {
    vRigid = b;
  }

  
  /**
   *  Sets the relative weight of a row vs. all other rows.  Each row's
   *  weight defaults to 1.0, which is equal distribution.  An entry 
   *  of 2 here means it will get twice as much height as a 1 weight
   *  row.
   *
   *  Invalid index values throw <code>IllegalArgumentException</code>.  
   *  Invalid weights (under zero) are treated as zero.
   *
   *  @param row The row being referenced (zero-indexed).
   *
   *  @param weight The weighting factor.
   */
  public void setRowWeight(int row, float weight)
  {
    if(row < 0 || row >= gridsize.height)
      throw new IllegalArgumentException("Invalid row index: "
                                         + row + " (" 
                                         + gridsize.height + ")");
    // A zero-weight row takes no share of surplus space in layoutContainer.
    if(weight < 0.0f)
      rowWeight[row] = 0.0f;
    else
      rowWeight[row] = weight;
  }


  /**
   *  Sets the ideal relative width of a column vs. all other columns.
   *  Each column's weight defaults to 1.0, which is equal distribution.
   *  An entry of 2 here means it will get twice as much width as a 1
   *  weight column.
   *
   *  Invalid index values throw <code>IllegalArgumentException</code>.  
   *  Invalid weights (under zero) are treated as zero.
   *
   *  @param col The column being referenced (zero-indexed).
   *
   *  @param weight The weighting factor.
   */
  public void setColumnWeight(int col, float weight)
  {
    if(col < 0 || col >= gridsize.width)
      throw new IllegalArgumentException("Invalid column index: "
                                         + col + " (" 
                                         + gridsize.width + ")");
    if(weight < 0.0f)
      colWeight[col] = 0.0f;
    else
      colWeight[col] = weight;
  }


  /**
   *  The constraint does not matter for an FG, as the FGConstraint
   *  has much better information.
   */
  public void addLayoutComponent(String name, Component comp)
  {
    
  }

  
  /**
   *  Take the passed constraint (<code>FGConstraint</code> or 
   *  <code>Rectangle</code>) and register the constraint with 
   *  the component.
   *
   *  throws IllegalArgumentException if the constraint is the 
   *        incorrect type, or if the width or the height is < 1,
   *        or if x or y is < 0.
   *        
   */
  public void addLayoutComponent(Component comp, Object constraints)
  {
    Rectangle location;
    if(constraints instanceof FGConstraint)
      location = ((FGConstraint)constraints).getLocation();
    else if(constraints instanceof Rectangle)
      location = (Rectangle)constraints;
    else
      throw new IllegalArgumentException("Cannot add to layout: Constraint of wrong class");

    // Only the signs are checked here. x and y are not compared with the grid size.
    if((location.x < 0) || (location.y < 0))
      throw new IllegalArgumentException("Cannot add to layout: Rect x "
                                         + "and y must be >= 0");
    if((location.width < 1) || (location.height < 1))
      throw new IllegalArgumentException("Cannot add to layout: Rect width "
                                         + "and height must be > 0");
    setConstraints(comp, constraints);
  }


  /**
   *  Set the cell and alignments preferences for the component.
   *
   *  @param comp The component to anchor.
   *         
   *  @param constraints The location and preferences, probably specified
   *                      in a <code>FGConstraint</code> object.
   *         
   *  @throws <code>IllegalArgumentException</code> if the constraints are
   *          not valid.
   */
  public void setConstraints(Component comp, Object constraints)
  {
    if(!(constraints instanceof FGConstraint) &&
       !(constraints instanceof Rectangle))
      throw new IllegalArgumentException ("Invalid constraints for FG");
    // Stores the object itself, not a copy.
    compTable.put(comp, constraints);
  }

  
  /**
   *  Forgets the constraints set for this component.  Any future
   *  layout attempts will neither use nor adjust for this component.
   *
   *  @param comp The component to forget.
   */
  public void removeLayoutComponent(Component comp)
  {
    compTable.remove(comp);
  }
  

  /**
   *  The preferred size for this grid. Based on the preferred size of each
   *  sub-component and the width and height of the sub-component's preferred
   *  placement.
   *
   *  @param parent The container that will be using this layout.
   */
  public Dimension preferredLayoutSize(Container parent)
  {
    return calculateCellSizes(parent, true);
  }


  /**
   *  The minimum size for this grid. Computed the same way as the
   *  preferred size, from the preferred size of each sub-component.
   *
   *  @param parent The container that will be using this layout.
   */
  public Dimension minimumLayoutSize(Container parent)
  {
    // Minimum and preferred run the same computation, so both return the same size.
    return calculateCellSizes(parent, false);
  }


  /**
   *  The maximum size for this grid.  Not very useful.
   *
   *  @param target
   */
  public java.awt.Dimension maximumLayoutSize(java.awt.Container target)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }


  /**
   *  Helper method for min and pref size calculation -- both divide
   *  the space up the same way, using each component's preferred size.
   *
   *  @param parent The container we're dealing with.
   *
   *  @param isPreferred The flag to mark calculating the preferred
   *                      sizes (currently not used).
   */
  private Dimension calculateCellSizes(Container parent, boolean isPreferred)
  {
    // Besides the total, this fills prefWidths and prefHeights, which layoutContainer relies on.
    Dimension size = new Dimension(0, 0);
    
    int ccount = parent.getComponentCount();
    // An empty container reports 0x0, ignoring insets and gaps, and leaves the scratch arrays
    // untouched.
    if(ccount == 0)
    {
      return size;
    }
    
    for(int i=0; i<gridsize.width; i++)
      prefWidths[i] = 0;
    for(int i=0; i<gridsize.height; i++)
      prefHeights[i] = 0;

    // First, resize each column for all narrow elements
    for(int i=0; i<ccount; i++)
    {
      // Single-cell components set each column's width and row's height first. Spanning components
      // then only add what those cells do not already cover.
      Component c = parent.getComponent(i);
      if(c == null)
        continue;
      Rectangle r;
      Object o = compTable.get(c);
      if(o instanceof FGConstraint)
        r = ((FGConstraint)o).getLocation();
      else if(o instanceof Rectangle)
        r = (Rectangle)o;
      else
        continue;
      if(r == null)
        continue;
      
      Dimension csize = c.getPreferredSize();
      // A cell outside the grid is skipped here, as layoutContainer skips it.
      if(r.width == 1 && r.x < gridsize.width)
      {
        prefWidths[r.x] = Math.max(prefWidths[r.x], csize.width);
      }
      if(r.height == 1 && r.y < gridsize.height)
      {
        prefHeights[r.y] = Math.max(prefHeights[r.y], csize.height);
      }
    }

    // Then resize on all elements greater than one width-wise, in case they
    // have to expand the whole span:
    for(int i=0; i<ccount; i++)
    {
      Component c = parent.getComponent(i);
      if(c == null)
        continue;
      Rectangle r;
      Object o = compTable.get(c);
      if(o instanceof FGConstraint)
        r = ((FGConstraint)o).getLocation();
      else if(o instanceof Rectangle)
        r = (Rectangle)o;
      else
        continue;
      if(r == null)
        continue;
      
      Dimension csize = c.getPreferredSize();
      if(r.width > 1)
      {
        // Gaps inside the span count toward the need. For example, a 3-column span with hGap 5
        // already has 10 px.
        int allocated = (r.width - 1) * hGap;
        
        float weight = 0.0f;
        for(int j=0; j<r.width; j++)
        {
          int x = r.x + j;
          if(x >= gridsize.width)
          {
            // A span running past the grid edge gets a huge allocation, so excess goes negative.
            // It then gets no growth and never indexes past the arrays.
            allocated = Short.MAX_VALUE;
            break;
          }
          weight += colWeight[x];
          allocated += prefWidths[x];
        }
        int excess = csize.width - allocated;
        if(excess > 0)
        {
          if(weight > 0)
          {
            // Excess is split by column weight. For example, excess 30 over weights 1 and 2 gives
            // distribute 10, so the columns grow by 10 and 20. The int casts can drop a pixel or
            // two.
            float distribute = excess / weight;
            for(int j=0; j<r.width; j++)
            {
              prefWidths[r.x + j] += (int)(colWeight[r.x + j] * distribute);
            }
          }
          else
          {
            // With all weights zero the split is even and the remainder is dropped. For example,
            // 10 px over 3 columns gives 3 each.
            int distribute = excess / r.width;
            for(int j=0; j<r.width; j++)
            {
              prefWidths[r.x + j] += distribute;
            }
          }
        }
      }
      
      
      if(r.height > 1)
      {
        // Row weights are ignored here. Spanning height is split evenly, e.g. a shortfall of 25
        // over 2 rows adds 12 to each.
        int allocated = (r.height - 1) * vGap;
        
        for(int j=0; j<r.height; j++)
        {
          int y = r.y + j;
          if(y >= gridsize.height)
          {
            allocated = Short.MAX_VALUE;
            break;
          }
          allocated += prefHeights[y];
        }
        if(allocated < csize.height)
        {
          int distribute = (csize.height - allocated) / r.height;
          for(int j=0; j<r.height; j++)
          {
            prefHeights[r.y + j] += distribute;
          }
        }
      }
    }
    
    
    // Next we'll expand, if we're rigid:
    if(hRigid)
    {
      // Runs after the span passes, so every column takes the widest result including span growth.
      int maxwidth = 0;
      for(int i=0; i<gridsize.width; i++)
        maxwidth = Math.max(maxwidth, prefWidths[i]);

      for(int i=0; i<gridsize.width; i++)
        prefWidths[i] = maxwidth;
    }
    if(vRigid)
    {
      int maxheight = 0;
      for(int i=0; i<gridsize.height; i++)
        maxheight = Math.max(maxheight, prefHeights[i]);
      for(int i=0; i<gridsize.height; i++)
        prefHeights[i] = maxheight;
    }

    // Finally, we pack the width and height values up into the Dimension:

    Insets ins = parent.getInsets();

    for(int i=0; i<gridsize.width; i++)
    {
      size.width += prefWidths[i];
    }
    for(int i=0; i<gridsize.height; i++)
    {
      size.height += prefHeights[i];
    }
    
    // Gaps fall only between cells, so there are n - 1 of them, plus the insets.
    size.width += (hGap * (gridsize.width - 1)) + ins.left + ins.right;
    size.height += (vGap * (gridsize.height - 1)) + ins.top + ins.bottom;

    return size;
  }
  

  /**
   *  Resizes &amp; repositions the contained components.
   *
   *  @param parent The pane or other where the components are to
   *                be placed.
   */
  public void layoutContainer(Container parent)
  {
    // Holding the tree lock keeps the component list from changing while bounds are set.
    synchronized(parent.getTreeLock())
    {
      int ccount = parent.getComponentCount();
      if(ccount == 0) return;
      Dimension psize = parent.getSize();
      Insets insets = parent.getInsets();
      // Called mainly to refresh prefWidths and prefHeights. The total is used for the surplus.
      Dimension minsize = calculateCellSizes(parent, false);

      // Length n + 1 because leftEdge[i + 1] is written for the last column.
      int[] leftEdge = new int[gridsize.width + 1];
      int[] topEdge = new int[gridsize.height + 1];
      int[] rightEdge = new int[gridsize.width + 1];
      int[] bottomEdge = new int[gridsize.height + 1];
      
      leftEdge[0] = insets.left;
      topEdge[0] = insets.top;

      // Fill our array of drawing boundaries
      for(int i=0; i<gridsize.width; i++)
      {
        // For example, inset 4, widths 50 and 60 and hGap 5 give columns 4..54 and 59..119.
        rightEdge[i] = leftEdge[i] + prefWidths[i];
        leftEdge[i+1] = rightEdge[i] + hGap;
      }
      for(int i=0; i<gridsize.height; i++)
      {
        bottomEdge[i] = topEdge[i] + prefHeights[i];
        topEdge[i+1] = bottomEdge[i] + vGap;
      }

      // Now, we have some space to expand into.  We must distribute it, then.
      int xExcess = psize.width - minsize.width;
      int yExcess = psize.height - minsize.height;

      // Handle horizontal case
      if(xExcess != 0)
      {
        // Find the total weight
        float weight = 0.0f;
        for(int i=0; i<gridsize.width; i++)
          weight += colWeight[i];

        if(weight > 0)
        {
          int prevAdded = 0;
          for(int i=0; i<gridsize.width; i++)
          {
            // prevAdded shifts each column by everything added before it. For example, xExcess 90
            // with weights 1 and 2 moves column 0's right edge by 30, column 1's left edge by 30
            // and its right edge by 90. Pixels lost to truncation stay past the last column. If
            // all weights are zero, the surplus is not handed out at all.
            int addHere = (int)((colWeight[i] / weight) * xExcess);
            rightEdge[i] += addHere + prevAdded;
            leftEdge[i+1] += addHere + prevAdded;
            prevAdded += addHere;
          }
        }
      }

      // Handle vertical case
      if(yExcess != 0)
      {
        // Find the total weight
        float weight = 0.0f;
        for(int i=0; i<gridsize.height; i++)
          weight += rowWeight[i];

        if(weight > 0)
        {
          int prevAdded = 0;
          for(int i=0; i<gridsize.height; i++)
          {
            // Same scheme as the columns, using row weights.
            int addHere = (int)((rowWeight[i] / weight) * yExcess);
            bottomEdge[i] += addHere + prevAdded;
            topEdge[i+1] += addHere + prevAdded;
            prevAdded += addHere;
          }
        }
      }

      // The sizes are worked out!  Now we position our components.
      for(int i=0; i<ccount; i++)
      {
        Component c = parent.getComponent(i);
        if(c == null)
          continue;
        Rectangle r;
        double hAlignment;
        double vAlignment;
        Object o = compTable.get(c);
        if(o instanceof FGConstraint)
        {
          r = ((FGConstraint)o).getLocation();
          hAlignment = ((FGConstraint)o).getHAlignment();
          vAlignment = ((FGConstraint)o).getVAlignment();
        }
        else if(o instanceof Rectangle)
        {
          r = (Rectangle)o;
          // If reading the component's alignment throws, that component is skipped and keeps its
          // old bounds.
          try
          {
            hAlignment = c.getAlignmentX();
            vAlignment = c.getAlignmentY();
          }
          catch(Exception ignore)
          {
            continue;
          }
        }
        else
          continue;
        if(r == null)
          continue;
        // Components starting outside the grid are not moved. Spans running past the edge are
        // clipped to the last column or row below.
        if(r.x >= gridsize.width || r.y >= gridsize.height)
          continue;
        
        int left = leftEdge[r.x];
        int top = topEdge[r.y];
        int right;
        if( (r.x + r.width) <= gridsize.width)
          right = rightEdge[r.x + r.width - 1];
        else
          right = rightEdge[gridsize.width - 1];
        int bottom;
        if( (r.y + r.height) <= gridsize.height)
          bottom = bottomEdge[r.y + r.height - 1];
        else
          bottom = bottomEdge[gridsize.height - 1];

        int w = right - left;
        int h = bottom - top;
        Dimension prefSize = c.getPreferredSize();
        Dimension maxSize = c.getMaximumSize();
        // The component is capped at its preferred size, then its maximum size; zero or negative
        // sizes are ignored. Any leftover cell space is used for alignment below.
        if(w > prefSize.width && prefSize.width > 0)
          w = prefSize.width;
        if(w > maxSize.width && maxSize.width > 0)
          w = maxSize.width;
        if(h > prefSize.height && prefSize.height > 0)
          h = prefSize.height;
        if(h > maxSize.height && maxSize.height > 0)
          h = maxSize.height;

        // Handle horizontal centering
        int dx = ((right - left) - w);
        if(dx > 0)
        {
          // An explicit alignment wins. With NOT_SET, the component's alignment is used if it lies
          // in 0..1; otherwise the component stays at the left edge. For example, 40 px spare at
          // 0.5 shifts it by 20.
          if(hAlignment != FGConstraint.NOT_SET)
          {
            int shift = (int)(hAlignment *(float)dx);
            left += shift;
          }
          else if(!(c.getAlignmentX() < 0.0f) &&
                  !(c.getAlignmentX() > 1.0f))
          {
            int shift = (int)(c.getAlignmentX() * dx);
            left += shift;
          }
        }
        
        // Handle vertical centering
        int dy = ((bottom - top) - h);
        if(dy > 0)
        {
          if(vAlignment != FGConstraint.NOT_SET)
          {
            int shift = (int)(vAlignment * (float)dy);
            top += shift;
          }
          else if(!(c.getAlignmentY() < 0.0f) &&
                  !(c.getAlignmentY() > 1.0f))
          {
            int shift = (int)(c.getAlignmentY() * dy);
            top += shift;
          }
        }
        
        c.setBounds(left, top, w, h);
      }
    }
  }


  /**
   * Nothing is cached between calls; sizes are recomputed each time.
   */
  public void invalidateLayout(Container target)
  {

  }


  /**
   * Centers this container when its parent honors layout alignment.
   */
  public float getLayoutAlignmentX(Container target)
  {
    return 0.5f;
  }


  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }
}
