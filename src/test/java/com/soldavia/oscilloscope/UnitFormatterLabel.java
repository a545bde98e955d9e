package com.soldavia.oscilloscope;

final class UnitFormatterLabel {
    static String of(int index) {
        return app.device.link.UnitFormatter.timeScales[index];
    }
}
