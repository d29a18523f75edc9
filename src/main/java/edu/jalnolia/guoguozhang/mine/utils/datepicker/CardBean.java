package edu.jalnolia.guoguozhang.mine.utils.datepicker;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器的选项：id + 显示文字
 */
public class CardBean implements IPickerViewData {
    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    @Override
    public String getPickerViewText() {
        return cardNo;
    }
}
