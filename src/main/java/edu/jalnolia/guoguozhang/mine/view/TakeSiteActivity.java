/*
 * Lets the user pick an address from a bottom dialog and shows it in a read-only field. The first
 * click on the field creates the BottomDialog, with its styling and this activity as listener.
 * Later clicks reshow that same dialog. When the dialog reports a selection, the province, city,
 * county and street names are joined with no separator into the field, and the dialog is
 * dismissed.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;

public class TakeSiteActivity extends BaseActivity2 implements View.OnClickListener, OnAddressSelectedListener {


    @BindView(R.id.site_location)
    EditText siteLocation;

    private BottomDialog dialog;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_takesiteactivity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void doCreate(View contentView) {
        ButterKnife.bind(this);

        siteLocation.setOnClickListener(this);
        // With no key listener, no input type and no focus, the field takes no typing, so a tap
        // reaches onClick instead of opening a keyboard.
        siteLocation.setKeyListener(null);
        siteLocation.setInputType(InputType.TYPE_NULL);
        siteLocation.setFocusable(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.site_location:
                // Reuses the dialog built on the first click, with its settings and state.
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                dialog = new BottomDialog(this);
                dialog.setOnAddressSelectedListener(this);
                dialog.setTextSize(14);
                dialog.setIndicatorBackgroundColor(android.R.color.holo_orange_light);
                dialog.setTextSelectedColor(android.R.color.holo_orange_light);
                dialog.setTextUnSelectedColor(android.R.color.holo_blue_light);
                dialog.show();
                break;
        }

    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        String provinceText = province.name.toString();
        String cityText = city.name.toString();
        String countyText = county.name.toString();
        String streetText = street.name.toString();
        // Names are joined with no separator: for example, names A, B, C and D give ABCD.
        siteLocation.setText(provinceText + cityText + countyText + streetText);
        // dialog is non-null here, since only the dialog made in onClick has this activity as its
        // listener.
        dialog.dismiss();
    }
}
