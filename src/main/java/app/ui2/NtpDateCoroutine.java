/*
 * Coroutine body that fetches the current date from the time.google.com NTP server and returns it
 * as a yyyy-MM-dd string in the default locale, or null if any step fails. It does blocking
 * network I/O inside invokeSuspend and never suspends, so the thread it runs on is blocked for the
 * whole exchange.
 */
package app.ui2;

import android.util.Log;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.apache.commons.net.ntp.TimeStamp;

public final class NtpDateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public NtpDateCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new NtpDateCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NtpDateCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Stays null unless every step succeeds, so a caller must treat null as meaning no date.
        String today = null;
        NTPUDPClient client = new NTPUDPClient();
        try {
            // Opens a UDP client with a 5 s timeout and asks the time server for the current date.
            Charset.defaultCharset();
            client.setDefaultTimeout(5000);
            client.open();
            TimeInfo response = client.getTime(InetAddress.getByName("time.google.com"));
            client.close();
            // Uses the server's receive timestamp, converted from NTP format to Java milliseconds.
            // The date is formatted in the device's default time zone.
            Date date = new Date(TimeStamp.getTime(response.getMessage().getReceiveTimeStamp().ntpValue()));
            today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("sampledevice", "" + e.getMessage());
        } finally {
            // A failed lookup or a timeout closes the socket too; closing twice does nothing.
            client.close();
        }
        return today;
    }
}
