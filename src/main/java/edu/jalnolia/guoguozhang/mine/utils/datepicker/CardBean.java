/*
 * Wraps one string as a picker entry: getPickerViewText returns the cardNo given to the
 * constructor, unchanged.
 */
package edu.jalnolia.guoguozhang.mine.utils.datepicker;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器的选项：显示文字
 */
public class CardBean implements IPickerViewData {
    private String cardNo;

    /**
     * @param id 调用方传入的编号，不被读取
     */
    public CardBean(int id, String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public String getPickerViewText() {
        return cardNo;
    }
}
