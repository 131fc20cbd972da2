/*
 * Custom View that draws a grid of same-sized bitmaps in row-major order, with optional grid lines
 * and watermark, and lets the user pick a cell by tapping. setCollage supplies the row and column
 * counts and setImages the bitmaps and cell size; onDraw waits until both are set. Cells are drawn
 * in grid units scaled into the view by a lazily built matrix, and the selection overlay is drawn
 * afterwards in view pixels. Taps are mapped back through the inverse matrix, and saveCollage
 * renders the grid unscaled to a file.
 */
package com.melnetor.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melnetor.util.BitmapUtils;
import com.melnetor.util.DensityUtils;

public class CollageView extends View {

    /**
     * -1 means nothing is selected; only selectCell assigns it, and that method loads retakeIcon
     * first, so drawSelectedCell never runs without the icon.
     */
    private int selectedCell;
    private int cellWidth;
    private int cellHeight;
    private int rowCount;
    private int columnCount;
    private CollageTemplate collage = null;
    private Bitmap[] images = null;
    /**
     * Maps grid units to view pixels; null means stale, and setCollage and setImages reset it so
     * onDraw rebuilds it.
     */
    private Matrix matrix = null;
    private boolean showGrid = false;
    private Paint gridPaint = null;
    private Paint cellPaint = null;
    private Bitmap retakeIcon = null;
    private Paint imagePaint = null;
    private Bitmap watermark = null;
    private Paint textPaint = null;
    private String retakeText = null;
    private float[] touchPoint = new float[2];
    private float touchDownY;
    private float touchDownX;
    private CollageClickListener listener = null;

    public CollageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        selectedCell = -1;
        cellWidth = 0;
        cellHeight = 0;
        rowCount = 0;
        columnCount = 0;
        touchDownY = 0.0F;
        touchDownX = 0.0F;
        init();
    }

    public CollageView(Context context) {
        super(context);
        selectedCell = -1;
        cellWidth = 0;
        cellHeight = 0;
        rowCount = 0;
        columnCount = 0;
        touchDownY = 0.0F;
        touchDownX = 0.0F;
        init();
    }

    private void drawCells(Canvas canvas) {
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                // Row-major indexing: in a 2x3 grid, row 1 col 2 is image 5, drawn at
                // (2*cellWidth, cellHeight); null entries leave the cell empty.
                Bitmap bitmap = images[row * columnCount + col];
                int y = row * cellHeight;
                int x = col * cellWidth;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new Rect(x, y,
                            x + cellWidth, y + cellHeight), null);
                }
            }
        }
        if (showGrid) {
            drawGrid(canvas);
        }
    }

    private void drawGrid(Canvas canvas) {
        // The stroke is about 1/64 of a cell width and forced odd: cellWidth 300 gives 4, raised
        // to 5; below 64 it is 0, raised to 1.
        int lineWidth = cellWidth / 64;
        if (lineWidth % 2 == 0) {
            lineWidth += 1;
        }
        // Created once with the width computed on the first call, so later cell size changes keep
        // the first stroke width.
        if (gridPaint == null) {
            gridPaint = new Paint();
            gridPaint.setColor(Color.WHITE);
            gridPaint.setStrokeWidth(lineWidth);
        }
        for (int row = 0; row <= rowCount; row++) {
            int y = row * cellHeight;
            // Edge lines move inward by half the stroke so the whole line stays inside the grid;
            // with a stroke of 5, the top line sits at y 2.
            if (row == 0) {
                canvas.drawLine(0, lineWidth / 2, cellWidth * columnCount, lineWidth / 2, gridPaint);
            } else if (row == rowCount) {
                canvas.drawLine(0, y - lineWidth / 2, cellWidth * columnCount, y - lineWidth / 2, gridPaint);
            } else {
                canvas.drawLine(0, y, cellWidth * columnCount, y, gridPaint);
            }
        }

        for (int col = 0; col <= columnCount; col++) {
            int x = col * cellWidth;
            if (col == 0) {
                canvas.drawLine(lineWidth / 2, 0, lineWidth / 2, cellHeight * rowCount, gridPaint);
            } else if (col == columnCount) {
                canvas.drawLine(x - lineWidth / 2, 0, x - lineWidth / 2, cellHeight * rowCount, gridPaint);
            } else {
                canvas.drawLine(x, 0, x, cellHeight * rowCount, gridPaint);
            }
        }

    }


    private void drawSelectedCell(Canvas canvas, int cell) {
        RectF boundsF = getGridBounds();
        // The overlay is drawn after the canvas matrix is restored, so the grid bounds are mapped
        // to view pixels here and the cell sizes below are in view pixels.
        matrix.mapRect(boundsF);

        int row = cell / columnCount;
        int col = cell % columnCount;
        float cellWidth = boundsF.width() / columnCount;
        float cellHeight = boundsF.height() / rowCount;
        int strokeWidthPixels = DensityUtils.dip2px(getContext(), 3.0F);
        int buttonHeight = DensityUtils.dip2px(getContext(), 40.0F);
        // Inset by half the stroke on each side so the outline is drawn fully inside the cell.
        float top = boundsF.top + (row * cellHeight)  + strokeWidthPixels / 2;
        float left = boundsF.left + (col * cellWidth) + strokeWidthPixels / 2;
        float right = left + cellWidth - strokeWidthPixels;
        float bottom = top + cellHeight - strokeWidthPixels;

        // Draw bounds
        if (cellPaint == null) {
            cellPaint = new Paint();
            cellPaint.setStrokeWidth(strokeWidthPixels);
            cellPaint.setColor(0xC8F66481);
        }
        if (textPaint == null) {
            int textSize = DensityUtils.dip2px(getContext(), 16.0F);
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize);
        }
        cellPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bottom, cellPaint);

        // Draw retake overlay button
        cellPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, bottom - buttonHeight, right, bottom, cellPaint);

        // Draw retake icon and label
        if (retakeText == null) {
            retakeText = getContext().getString(CollageStringIds.collage_cell_retake);
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(retakeText, 0, retakeText.length(), bounds);
        // Icon and label are centred as one unit: the icon starts half the text width plus two
        // thirds of the icon width left of the cell centre. The label follows right after the
        // icon, with its baseline half the text height below the band's middle.
        float iconX = left + cellWidth / 2 - retakeIcon.getWidth() / 3 * 2
                - bounds.width() / 2;
        float iconY = bottom - buttonHeight / 2 - retakeIcon.getHeight() / 2;
        canvas.drawBitmap(retakeIcon, iconX, iconY, null);
        canvas.drawText(retakeText, iconX + retakeIcon.getWidth(),
                bottom - buttonHeight / 2 + bounds.height() / 2, textPaint);

    }

    private void drawWatermark(Canvas canvas, Bitmap watermark) {

        int width = columnCount * cellWidth;
        int height = rowCount * cellHeight;
        int waterWidth = watermark.getWidth();
        int waterHeight = watermark.getHeight();
        // The height scales with twice the width plus the height. A 600x600 grid gives 1800/40 =
        // 45, and a 200x50 watermark then becomes 180x45 with a margin of 22, placed at (398, 533)
        // near the bottom-right corner.
        int weightedSize = width * 2 + height;
        int scaledHeight = weightedSize / 40;
        int scaledWidth = scaledHeight * waterWidth / waterHeight;
        int space = (scaledWidth + scaledHeight) / 10;
        int x = width - scaledWidth - space;
        int y = height - scaledHeight - space;
        Rect bounds = new Rect(x, y, x + scaledWidth, y + scaledHeight);

        if (imagePaint == null) {
            imagePaint = new Paint();
            imagePaint.setAntiAlias(true);
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(watermark, null, bounds, imagePaint);

    }

    private void init() {
    }

    private void updateMatrix() {
        // Before layout the width is 0, so the matrix stays null and the next onDraw tries again.
        if (getWidth() == 0)
            return;

        int cellPaddingPixels = DensityUtils.dip2px(getContext(), 5.0F);
        RectF rectF = new RectF(0, cellPaddingPixels, getWidth(), getHeight() - cellPaddingPixels);

        RectF gridBounds = getGridBounds();

        matrix = new Matrix();
        // CENTER keeps the aspect ratio and centres the grid inside the view, leaving 5dp above
        // and below.
        matrix.setRectToRect(gridBounds, rectF, Matrix.ScaleToFit.CENTER);
    }

    private RectF getGridBounds() {
        return new RectF(0.0F, 0.0F, columnCount * cellWidth, rowCount * cellHeight);
    }

    public void selectCell(int cell) {
        // The listener fires only when the same cell is selected twice in a row, checked before
        // selectedCell is overwritten; the first tap only highlights the cell.
        if ((selectedCell == cell) && (cell > -1) && (listener != null)) {
            listener.onCellClick(this, cell);
        }
        selectedCell = cell;
        if (retakeIcon == null) {
            retakeIcon = BitmapFactory.decodeResource(getResources(),
                    CollageResources.collage_btn_retake);
        }
        postInvalidate();
    }

    public void saveCollage(String path, Bitmap watermark) {
        // Renders at native grid size, without the matrix or the selection overlay. Grid lines
        // appear if showGrid is on, and setImages must have run so the size is not zero.
        Bitmap bitmap = Bitmap.createBitmap(cellWidth * columnCount, cellHeight * rowCount,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawCells(canvas);
        if (watermark != null) {
            drawWatermark(canvas, watermark);
        }
        BitmapUtils.saveBitmap(bitmap, path);
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
        postInvalidate();
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public CollageTemplate getCollage() {
        return collage;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((collage == null) || (images == null)) {
            return;
        }
        if (matrix == null) {
            updateMatrix();
        }
        canvas.save();
        canvas.concat(matrix);

        drawCells(canvas);
        if (watermark != null) {
            drawWatermark(canvas, watermark);
        }

        canvas.restore();

        // Drawn outside the save/restore pair, so the stroke and button sizes stay in dp-based
        // pixels instead of being scaled with the grid.
        if (selectedCell > -1) {
            drawSelectedCell(canvas, selectedCell);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch gestures are ignored and not consumed.
        if (event.getPointerCount() > 1) {
            return false;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();

                break;

            case MotionEvent.ACTION_UP:
                if (matrix == null)
                    break;

                // Check cancel drag
                int threshold = DensityUtils.dip2px(getContext(), 20.0F);
                float deltaX = Math.abs(touchDownX - event.getX());
                float deltaY = Math.abs(touchDownY - event.getY());
                // A finger that moved 20dp or more on either axis since ACTION_DOWN counts as a
                // drag, not a tap.
                if (deltaX >= threshold || deltaY >= threshold) {
                    break;
                }

                touchPoint[0] = event.getX();
                touchPoint[1] = event.getY();
                Matrix invert = new Matrix();
                matrix.invert(invert);
                // Maps the view point back into grid units, the inverse of the drawing transform.
                invert.mapPoints(touchPoint);
                int x = (int) touchPoint[0];
                int y = (int) touchPoint[1];
                if ((x < 0) || (y < 0)) {
                    selectCell(-1);
                } else {
                    // With cellWidth 300 and 2 columns, grid x 450 gives column 1; points beyond
                    // the grid clear the selection.
                    int col = x / cellWidth;
                    int row = y / cellHeight;
                    if ((col >= columnCount) || (row >= rowCount)) {
                        selectCell(-1);
                    } else {
                        selectCell(row * columnCount + col);
                    }
                }

                break;

        }
        // Returning true for ACTION_DOWN is what makes Android deliver the later ACTION_UP to this
        // view.
        return true;
    }

    public void setCollage(CollageTemplate collage) {
        this.collage = collage;
        matrix = null;
        // The template must not be null; reading its counts triggers its config load.
        rowCount = this.collage.getRowCount();
        columnCount = this.collage.getColCount();
        postInvalidate();
    }

    public void setImages(Bitmap[] images) {
        this.images = images;
        matrix = null;
        // Every image is assumed to share the first one's size, and the array must not be empty.
        cellWidth = this.images[0].getWidth();
        cellHeight = this.images[0].getHeight();
        postInvalidate();
    }

    public void setOnCollageClickListener(CollageClickListener listener) {
        this.listener = listener;
    }

    public void setWatermark(Bitmap mark) {
        // Identity comparison: a redraw is requested only when a different object is passed.
        if (mark != watermark) {
            this.watermark = mark;
            postInvalidate();
        }
    }
}
