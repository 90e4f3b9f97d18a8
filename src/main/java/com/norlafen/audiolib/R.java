package com.norlafen.audiolib;

public final class R
{
    private R()
    {

    }

    public static final class string
    {
        public static int app_name = 2131886113;

        public static int audio_start = 2131886116;

        public static int audio_stop = 2131886117;

        private string()
        {

        }
    }
}
