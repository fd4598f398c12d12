package ad.polling

// The rows of the four WeChat detail pages, one header, group and file type per page; each
// group makes its file rows from its paths.

class WxCleanVideoDetailHeaderItem(title: String) : WxCleanDetailEntry.Header(title)
class WxCleanVideoDetailGroupItem(title: String, paths: List<String>) :
    WxCleanDetailEntry.Group(title, paths, ::WxCleanVideoDetailGridItem)
class WxCleanVideoDetailGridItem(info: FileInfo) : WxCleanDetailEntry.File(info)

class WxCleanImageDetailHeaderItem(title: String) : WxCleanDetailEntry.Header(title)
class WxCleanImageDetailGroupItem(title: String, paths: List<String>) :
    WxCleanDetailEntry.Group(title, paths, ::WxCleanImageDetailGridItem)
class WxCleanImageDetailGridItem(info: FileInfo) : WxCleanDetailEntry.File(info)

class WxCleanFileDetailHeaderItem(title: String) : WxCleanDetailEntry.Header(title)
class WxCleanFileDetailGroupItem(title: String, paths: List<String>) :
    WxCleanDetailEntry.Group(title, paths, ::WxCleanFileDetailItem)
class WxCleanFileDetailItem(info: FileInfo) : WxCleanDetailEntry.File(info)

class WxCleanVoiceDetailHeaderItem(title: String) : WxCleanDetailEntry.Header(title)
class WxCleanVoiceDetailGroupItem(title: String, paths: List<String>) :
    WxCleanDetailEntry.Group(title, paths, ::WxCleanVoiceDetailItem)
class WxCleanVoiceDetailItem(info: FileInfo) : WxCleanDetailEntry.File(info)
