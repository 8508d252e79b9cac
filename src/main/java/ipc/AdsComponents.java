package ipc;

import android.content.Context;

import com.appodeal.ads.regulator.usecases.c_2;
import com.yandex.mobile.ads.impl.z51;

import config.ConfigProvider;

public final class AdsComponents {
    public final ConfigProvider configProvider;
    public final c_2 consentUseCase;
    public final Context context;
    public final z51 helper;

    public AdsComponents(Context context) {
        // Keeps the application context rather than the one passed in, so this holder never pins a
        // shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.helper = new z51();
        this.consentUseCase = new c_2(19);
        this.configProvider = new ConfigProvider(14);
    }
}
