/*
 * A RecyclerView adapter for the notification settings list. Each item's getType becomes its view
 * type, and onCreateViewHolder maps that number to a layout and a holder class. onBindViewHolder
 * hands the item at that position to the holder's bind. Most holders also receive the actions
 * listener, so row clicks reach whoever implements NotifySettingsActions.
 */
package notify.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.context.AppLayouts;

import notifyholder.DividerViewHolder;
import notifyholder.EmailCheckboxViewHolder;
import notifyholder.EmailLanguageViewHolder;
import notifyholder.EmailPageViewHolder;
import notifyholder.SectionViewHolder;
import notifyholder.SingleLineFunctionViewHolder;
import notifyholder.SmsCheckboxViewHolder;
import notifyholder.TwoLineFunctionViewHolder;

import notifyitem.NotifyListItem;

public class NotifySettingsAdapter extends NotifySettingsBaseAdapter {

    /**
     * Positions used by the adapter index into this list, so it must be changed together with the
     * adapter's change notifications.
     */
    public List<NotifyListItem> items = new ArrayList<>();
    /**
     * Each holder receives the value held here when it is created, so assigning a new listener
     * later does not reach holders that already exist.
     */
    public NotifySettingsActions listener;

    public int getItemCount() {
        return items.size();
    }

    /**
     * The numbers returned here must match the cases in onCreateViewHolder; a type with no case
     * falls to the divider default.
     */
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public void onBindViewHolder(NotifySettingsBaseAdapter.BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public NotifySettingsBaseAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Several types share one layout; what differs is the holder class, which decides how the
        // item is bound and which listener methods a click reaches.
        switch (viewType) {
            case 0:
            case 6:
            case 11: {
                View view = inflater.inflate(AppLayouts.setting_item_section, parent, false);
                return new SectionViewHolder<>(view);
            }

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:{
                View view = inflater.inflate(AppLayouts.setting_item_checkbox_preference, parent, false);
                return new EmailCheckboxViewHolder<>(view, listener);
            }

            // Same checkbox layout as types 1 to 5, but bound by the SMS holder instead of the
            // email one.
            case 7:
            case 8:
            case 9: {
                View view = inflater.inflate(AppLayouts.setting_item_checkbox_preference, parent, false);
                return new SmsCheckboxViewHolder<>(view, listener);
            }

            case 10: {
                View view = inflater.inflate(AppLayouts.setting_item_divider, parent, false);
                return new DividerViewHolder(view);
            }

            case 12: {
                View view = inflater.inflate(AppLayouts.setting_item_function_two_line, parent, false);
                return new TwoLineFunctionViewHolder<>(view, listener);
            }

            case 13: {
                View view = inflater.inflate(AppLayouts.setting_item_function_two_line, parent, false);
                return new TwoLineFunctionViewHolder<>(view, listener);
            }

            // The only function row created without a listener, so clicks on it reach no
            // NotifySettingsActions method.
            case 14: {
                View view = inflater.inflate(AppLayouts.setting_item_function_two_line, parent, false);
                return new TwoLineFunctionViewHolder<>(view, null);
            }

            case 15: {
                View view = inflater.inflate(AppLayouts.setting_item_function_two_line, parent, false);
                return new TwoLineFunctionViewHolder<>(view, listener);
            }

            case 16: {
                View view = inflater.inflate(AppLayouts.setting_item_function_single_line, parent, false);
                return new SingleLineFunctionViewHolder<>(view, listener);
            }

            case 17: {
                View view = inflater.inflate(AppLayouts.setting_item_function_single_line, parent, false);
                return new SingleLineFunctionViewHolder<>(view, listener);
            }

            case 18: {
                View view = inflater.inflate(AppLayouts.setting_item_function_single_line, parent, false);
                return new SingleLineFunctionViewHolder<>(view, listener);
            }

            case 19: {
                View view = inflater.inflate(AppLayouts.setting_item_function_single_line, parent, false);
                return new SingleLineFunctionViewHolder<>(view, listener);
            }

            // Reuses the checkbox layout, but with the email-page holder.
            case 20: {
                View view = inflater.inflate(AppLayouts.setting_item_checkbox_preference, parent, false);
                return new EmailPageViewHolder<>(view, listener);
            }

            case 21: {
                View view = inflater.inflate(AppLayouts.setting_item_email_lang, parent, false);
                return new EmailLanguageViewHolder<>(view, listener);
            }

            case 22: {
                View view = inflater.inflate(AppLayouts.setting_item_function_single_line, parent, false);
                return new SingleLineFunctionViewHolder<>(view, listener);
            }

            // Any unmatched type still gets a holder, a divider, rather than failing at creation;
            // its bind then receives whatever item sits at that position.
            default: {
                View view = inflater.inflate(AppLayouts.setting_item_divider, parent, false);
                return new DividerViewHolder(view);
            }
        }
    }

    /**
     * The listener type passed to the holders above; which of these methods a given row calls is
     * decided inside each holder class.
     */
    public interface NotifySettingsActions {

        void onPromotionEmailClick();

        void onPriceDropEmailClick();

        void onTradesOrderEmailClick();

        void onMemberEmailClick();

        void onImportantNoticeEmailClick();

        void onSmsSystemClick();

        void onSmsPromotionClick();

        void onSmsOtherClick();

        void onLoginClick();

        void onReferralInviteClick();

        void onBindManClick();

        void onAboutClick();

        void onLogoutClick();

        void onMemberClick();

        void onPrivacyClick();

        void onEmailPageClick();

        void onEmailLanguageClick();

        void onDebugClick();
    }
}
