/*
 * Stand-in for the AMap search SDK's com.amap.api.services.help.Inputtips (cloud input suggestions).
 * The callers only implement its listener; they never start a request, so no request is offered.
 */
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    private Inputtips() {
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }
}
