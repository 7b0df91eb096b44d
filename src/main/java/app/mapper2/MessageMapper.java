/*
 * Turns chat message items into OrderChatItem objects for one order. The order id must be supplied
 * in the bundle under "arg_order_id"; without it, map throws IllegalArgumentException. Missing
 * text is replaced by a localized "message deleted" string, and a missing type defaults to "1".
 */
package app.mapper2;

import android.content.Context;
import android.os.Bundle;

import com.calrinor.client.R;
import com.calrinor.client.data.network.response.order.chat.MessagesItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.common.BundleMapper;
import app.order3.OrderChatItem;

public final class MessageMapper implements BundleMapper<MessagesItem, OrderChatItem> {
    public final Context context;

    public MessageMapper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public OrderChatItem map(MessagesItem messagesItem, Bundle bundle) {
        Intrinsics.checkNotNullParameter(messagesItem, "item");
        Intrinsics.checkNotNullParameter(bundle, "arg");
        String orderId = bundle.getString("arg_order_id");
        if (orderId != null) {
            String time = messagesItem.getTime();
            // Seconds become milliseconds, stored as text: "90" gives "90000", and a missing time
            // gives "0". A non-numeric time makes Long.parseLong throw NumberFormatException.
            String timeMillis = String.valueOf((time != null ? Long.parseLong(time) : 0) * ((long) 1000));
            String text = messagesItem.getText();
            if (text == null) {
                text = this.context.getString(R.string.dialog_order_chat_message_deleted);
                Intrinsics.checkNotNullExpressionValue(text, "context.getString(R.stri\u2026der_chat_message_deleted)");
            }
            String type = messagesItem.getType();
            if (type == null) {
                // An absent type is treated as "1".
                type = "1";
            }
            return new OrderChatItem(orderId, timeMillis, text, type);
        }
        throw new IllegalArgumentException("Should add order id argument into chat mapper");
    }

    @Override
    public List<OrderChatItem> mapList(List<? extends MessagesItem> list, Bundle bundle) {
        // Delegates to BundleMapper's default list mapping, passing the same bundle along, so the
        // order id has to be present for the whole list.
        return BundleMapper.DefaultImpls.mapList(this, list, bundle);
    }
}
