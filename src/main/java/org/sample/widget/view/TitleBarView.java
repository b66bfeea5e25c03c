/*
 * A title bar that inflates its layout into itself and exposes setters for a left button, a right
 * button, a title text and the background. Both constructors keep the context and look up the four
 * child views, so every setter needs the layout to contain those IDs. Button icons are scaled to a
 * fixed dp height that keeps their aspect ratio, and a GONE request for either button is turned
 * into INVISIBLE.
 */
package org.sample.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.sample.widget.IdResources;
import org.sample.widget.LayoutResources;
import org.sample.widget.util.DensityUtil;

public class TitleBarView extends RelativeLayout {
    private Context        context;
    private Button         leftButton;
    private Button         rightButton;
    private RelativeLayout titleLayout;
    private TextView       titleText;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public TitleBarView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated views directly as children of this
        // RelativeLayout.
        LayoutInflater.from(this.context).inflate(LayoutResources.common_title_bar, this);
        titleLayout = ((RelativeLayout)this.findViewById(IdResources.commont_title_layout));
        leftButton  = ((Button)this.findViewById(IdResources.title_btn_left));
        rightButton = ((Button)this.findViewById(IdResources.title_btn_right));
        titleText   = ((TextView)this.findViewById(IdResources.title_txt));
    }

    public void setBtnLeftIconAndText(int resource, int textresource)
    {
        Drawable drawable = this.context.getResources().getDrawable(resource);
        int size = DensityUtil.dipToPx(this.context, 20);
        // Multiplying before dividing keeps integer precision. If size is 40 px and the icon is
        // 48×24, i is 1920 and the width is 1920/24 = 80, giving bounds of 80×40. An intrinsic
        // height of 0 makes the division throw.
        int i = drawable.getIntrinsicWidth() * size;
        drawable.setBounds(0, 0, i / drawable.getIntrinsicHeight(), size);
        leftButton.setText(textresource);
        // setCompoundDrawables uses the bounds set above rather than the intrinsic size.
        leftButton.setCompoundDrawables(drawable, null, null, null);
    }

    public void setPartsVisibility(int leftVisibility, int titleVisibility, int rightVisibility)
    {
        // GONE becomes INVISIBLE so the side buttons keep occupying layout space; the title
        // visibility is applied unchanged.
        switch (leftVisibility) {
        case VISIBLE:
            break;
        case INVISIBLE:
            break;
        case GONE:
            leftVisibility = INVISIBLE;
            break;
        default:
            break;
        }
        leftButton.setVisibility(leftVisibility);
        switch (rightVisibility) {
        case VISIBLE:
            break;
        case INVISIBLE:
            break;
        case GONE:
            rightVisibility = INVISIBLE;
            break;
        default:
            break;
        }
        rightButton.setVisibility(rightVisibility);
        titleText.setVisibility(titleVisibility);
    }

    public void setBtnLeft(int paramInt)
    {
        leftButton.setText(paramInt);
    }

    public void setBtnLeftOnclickListener(View.OnClickListener clickListener)
    {
        leftButton.setOnClickListener(clickListener);
    }

    public void setBtnRight(int resource)
    {
        // Same aspect-preserving scaling as the left icon, but 30 dp high and placed to the right
        // of the text.
        Drawable drawable = this.context.getResources().getDrawable(resource);
        int size = DensityUtil.dipToPx(this.context, 30);
        int i = drawable.getIntrinsicWidth() * size;
        drawable.setBounds(0, 0, i / drawable.getIntrinsicHeight(), size);
        rightButton.setCompoundDrawables(null, null, drawable, null);
    }

    public void setBtnRightColor(int paramInt)
    {
        // The argument is a colour resource ID resolved through the resources, not a packed colour
        // value.
        rightButton.setTextColor(getResources().getColor(paramInt));
    }

    public void setBtnRightOnclickListener(View.OnClickListener clickListener)
    {
        rightButton.setOnClickListener(clickListener);
    }

    public void setBtnRightText(int paramInt)
    {
        rightButton.setText(paramInt);
    }

    public void setCommonTitleBackgroundColor(int paramInt)
    {
        // Unlike setBtnRightColor, this takes a packed ARGB colour value directly.
        titleLayout.setBackgroundColor(paramInt);
    }

    public void setTitleText(int paramInt)
    {
        // The argument is a string resource ID.
        titleText.setText(paramInt);
    }
}
