// Stand-in for the appupdater library's store list (not served here).
package ir.heydarii.appupdater.pojo

enum class Store { GOOGLE_PLAY, CAFE_BAZAAR }

class UpdaterStoreList(val store: Store, val title: String, val icon: Int, val packageName: String)
