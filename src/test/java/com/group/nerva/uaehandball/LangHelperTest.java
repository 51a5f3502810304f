/*
 * Checks LangHelper.formatDate: a server timestamp comes back day first as dd/MM/yyyy with its
 * time dropped, while text that is not such a timestamp, even an empty string, comes back
 * unchanged.
 */
package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LangHelperTest {

    @Test
    public void serverDatesAreShownDayFirstAndOthersAsTheyCome() {
        assertEquals("05/03/2024", LangHelper.formatDate("2024-03-05 18:30:00"));
        assertEquals("soon", LangHelper.formatDate("soon"));
        assertEquals("", LangHelper.formatDate(""));
    }
}
