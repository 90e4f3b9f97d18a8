package com.ixlevel.whochat.ui.activity.base

/**
 * H5 URL
 */
object H5Constants {
    /**
     * user agreement
     */
    const val URL_USER_AGREEMENT = "https://im-web.example/doc/user-agreement"

    /**
     * privacy policy
     */
    const val URL_PRIVACY_POLICY = "https://im-web.example/doc/privacy-policy"

    //Third-party SDK list
    const val URL_SDK = "https://im-web.example/doc/sdk"

    /**
     * Permission statement
     */
    const val URL_APP_PERMISSIONS = "https://im-web.example/doc/app-permissions"


    /**
     * Personal Information Collection Inventory
     */
    const val URL_PRIVACY_CHECKLIST = "https://im-web.example/doc/privacy-checklist"

    /**
     * Anti-spam standards
     */
    const val URL_ANTISPAMSTANDARDS = "https://im-web.example/doc/antispamstandards"

    /**
     * The way to delete an account
     */
    const val URL_DELETION = "https://im-web.example/doc/deletion"
}
