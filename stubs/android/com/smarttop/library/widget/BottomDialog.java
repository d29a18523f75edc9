package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the smarttop address selector's BottomDialog: a bottom dialog that asks for a
 * province, city, county and street in turn (four tabs over one list; a tab goes back to its
 * level) from the small address list below, then calls onAddressSelected with all four.
 */
public class BottomDialog extends Dialog {
    private static final String[] ADDRESSES = {
            "北京市/北京市/东城区/东华门街道", "北京市/北京市/东城区/景山街道",
            "北京市/北京市/西城区/西长安街街道", "北京市/北京市/西城区/新街口街道",
            "广东省/广州市/越秀区/北京街道", "广东省/广州市/越秀区/人民街道",
            "广东省/广州市/天河区/五山街道", "广东省/深圳市/福田区/园岭街道",
            "广东省/深圳市/福田区/南园街道", "山西省/太原市/小店区/坞城街道",
            "山西省/太原市/迎泽区/柳巷街道"};

    private final String[] mChosen = new String[4];
    private final TextView[] mTabs = new TextView[4];
    private final View[] mMarks = new View[4];
    private final ArrayAdapter<String> mAdapter;
    private int mLevel;
    private OnAddressSelectedListener mListener;
    private float mTextSize = 14;
    private int mSelectedColor = 0xFFFF6600;
    private int mUnselectedColor = 0xFF333333;
    private int mIndicatorColor = 0xFFFF6600;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout tabs = new LinearLayout(context);
        LinearLayout marks = new LinearLayout(context);
        for (int i = 0; i < 4; i++) {
            final int level = i;
            mTabs[i] = new TextView(context);
            mTabs[i].setGravity(Gravity.CENTER);
            mTabs[i].setPadding(0, (int) (12 * density), 0, (int) (12 * density));
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (level <= mLevel || mChosen[level] != null) {
                        showLevel(level);
                    }
                }
            });
            tabs.addView(mTabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mMarks[i] = new View(context);
            marks.addView(mMarks[i], new LinearLayout.LayoutParams(0, (int) (2 * density), 1));
        }
        root.addView(tabs);
        root.addView(marks);
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(mTextSize);
                view.setTextColor(getItem(position).equals(mChosen[mLevel]) ? mSelectedColor : mUnselectedColor);
                return view;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(mAdapter.getItem(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (300 * density)));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showLevel(0);
    }

    private void showLevel(int level) {
        mLevel = level;
        List<String> names = new ArrayList<>();
        for (String address : ADDRESSES) {
            String[] parts = address.split("/");
            boolean under = true;
            for (int k = 0; k < level; k++) {
                under &= parts[k].equals(mChosen[k]);
            }
            if (under && !names.contains(parts[level])) {
                names.add(parts[level]);
            }
        }
        mAdapter.clear();
        mAdapter.addAll(names);
        refresh();
    }

    private void choose(String name) {
        mChosen[mLevel] = name;
        for (int k = mLevel + 1; k < 4; k++) {
            mChosen[k] = null;
        }
        if (mLevel < 3) {
            showLevel(mLevel + 1);
            return;
        }
        refresh();
        if (mListener != null) {
            Province province = new Province();
            province.name = mChosen[0];
            City city = new City();
            city.name = mChosen[1];
            County county = new County();
            county.name = mChosen[2];
            Street street = new Street();
            street.name = mChosen[3];
            mListener.onAddressSelected(province, city, county, street);
        }
    }

    private void refresh() {
        for (int i = 0; i < 4; i++) {
            mTabs[i].setText(mChosen[i] != null ? mChosen[i] : i == mLevel ? "请选择" : "");
            mTabs[i].setTextSize(mTextSize);
            mTabs[i].setTextColor(i == mLevel ? mSelectedColor : mUnselectedColor);
            mMarks[i].setBackgroundColor(mIndicatorColor);
            mMarks[i].setVisibility(i == mLevel ? View.VISIBLE : View.INVISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    public void setTextSize(float dp) {
        mTextSize = dp;
        refresh();
    }

    /** The colour setters take colour resource ids. */
    public void setTextSelectedColor(int colorRes) {
        mSelectedColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    public void setTextUnSelectedColor(int colorRes) {
        mUnselectedColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        mIndicatorColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }
}
