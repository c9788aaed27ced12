package com.facebook.ads;

public final class R
{
    public static final class attr
    {
        public static final int adSize = 2130772001;
        public static final int adSizes = 2130772002;
        public static final int adUnitId = 2130772003;
        public static final int circleCrop = 2130772067;
        public static final int imageAspectRatio = 2130772066;
        public static final int imageAspectRatioAdjust = 2130772065;
    }

    public static final class color
    {
        public static final int common_action_bar_splitter = 2131492886;
    }

    public static final class drawable
    {
        public static final int common_full_open_on_phone = 2130837581;
        public static final int common_ic_googleplayservices = 2130837602;
    }

    public static final class id
    {
        public static final int adjust_height = 2131427379;
        public static final int adjust_width = 2131427380;
        public static final int none = 2131427345;
    }

    public static final class integer
    {
        public static final int google_play_services_version = 2131361799;
    }

    public static final class raw
    {
    }

    public static final class string
    {
        public static final int accept = 2131099696;
        public static final int common_google_play_services_api_unavailable_text = 2131099661;
        public static final int common_google_play_services_enable_button = 2131099662;
        public static final int common_google_play_services_enable_text = 2131099663;
        public static final int common_google_play_services_enable_title = 2131099664;
        public static final int common_google_play_services_install_button = 2131099665;
        public static final int common_google_play_services_install_text_phone = 2131099666;
        public static final int common_google_play_services_install_text_tablet = 2131099667;
        public static final int common_google_play_services_install_title = 2131099668;
        public static final int common_google_play_services_invalid_account_text = 2131099669;
        public static final int common_google_play_services_invalid_account_title = 2131099670;
        public static final int common_google_play_services_network_error_text = 2131099671;
        public static final int common_google_play_services_network_error_title = 2131099672;
        public static final int common_google_play_services_notification_ticker = 2131099673;
        public static final int common_google_play_services_sign_in_failed_text = 2131099678;
        public static final int common_google_play_services_sign_in_failed_title = 2131099679;
        public static final int common_google_play_services_unknown_issue = 2131099680;
        public static final int common_google_play_services_unsupported_text = 2131099681;
        public static final int common_google_play_services_unsupported_title = 2131099682;
        public static final int common_google_play_services_update_button = 2131099683;
        public static final int common_google_play_services_update_text = 2131099684;
        public static final int common_google_play_services_update_title = 2131099685;
        public static final int common_google_play_services_updating_text = 2131099686;
        public static final int common_google_play_services_updating_title = 2131099687;
        public static final int common_open_on_phone = 2131099689;
        public static final int common_signin_button_text = 2131099690;
        public static final int common_signin_button_text_long = 2131099691;
        public static final int create_calendar_message = 2131099701;
        public static final int create_calendar_title = 2131099702;
        public static final int decline = 2131099703;
        public static final int store_picture_message = 2131099712;
        public static final int store_picture_title = 2131099713;
    }

    public static final class style
    {
        public static final int Theme_IAPTheme = 2131230950;
    }

    public static final class styleable
    {
        public static final int[] AdsAttrs;
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        static 
        {
            int[] adsAttrsIds = new int[3];
            adsAttrsIds[0] = 2130772001;
            adsAttrsIds[1] = 2130772002;
            adsAttrsIds[2] = 2130772003;
            AdsAttrs = adsAttrsIds;
            int[] loadingImageViewIds = new int[3];
            loadingImageViewIds[0] = 2130772065;
            loadingImageViewIds[1] = 2130772066;
            loadingImageViewIds[2] = 2130772067;
            LoadingImageView = loadingImageViewIds;
        }
    }
}
