/*
 * Wraps one directory-navigation entry as a type code plus a payload whose class depends on that
 * code. The private constructor means only the three factory methods can create one.
 */
package com.ixlevel.whochat.data.network.response

//目录导航页
class DirectoryNavigationBean private constructor(
    var structureTypeInView: Int,
    val data: Any
) {


    /**
     * Casts data to the payload class the current code expects. A root entry, or a code changed so
     * it no longer matches the payload, gives null.
     */
    val structures: List<AddressBookTreeData.Structure>? get() {
        return when (structureTypeInView) {
            StructureTypeHome -> (data as? DirNaviHomeData)?.data?.structures
            StructureTypeSub -> (data as? AddressBookTreeData.Structure)?.structures
            else -> null
        }
    }

    companion object {

        const val StructureTypeRoot = 1
        const val StructureTypeHome = 2
        const val StructureTypeSub = 3


        fun buildRootData(name: String, child: List<AddressBookTreeData>) =
            DirectoryNavigationBean(
                StructureTypeRoot,
                DirNaviRootData(name, child)
            )


        fun buildHomeData(addressBookTreeData: AddressBookTreeData) = DirectoryNavigationBean(
            StructureTypeHome,
            DirNaviHomeData(addressBookTreeData)
        )


        /**
         * The Structure itself is the payload, with no wrapper.
         */
        fun buildSubDirData(structure: AddressBookTreeData.Structure) =
            DirectoryNavigationBean(
                StructureTypeSub,
                structure
            )
    }

}
