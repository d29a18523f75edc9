/*
 * Declares one package-private field of the picker library's IPickerViewData type.
 */
package edu.jalnolia.guoguozhang.mine.utils.datepicker;

import com.contrarywind.interfaces.IPickerViewData;

public class TestImport {
     IPickerViewData data;
}
