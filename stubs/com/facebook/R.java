// Stand-in for the R class of package com.facebook, written for this app's build: two widgets look their
// views up as com.facebook.R.id.text and com.facebook.R.id.title. These are the app's own ids of those names
// (aapt gives them to the app's R), the same values an aapt-made com.facebook.R would hold.
package com.facebook;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int text = com.cytavia.elderia.R.id.text;
        public static final int title = com.cytavia.elderia.R.id.title;

        private id() {
        }
    }
}
