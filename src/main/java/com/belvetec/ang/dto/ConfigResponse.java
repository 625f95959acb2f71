package com.belvetec.ang.dto;

import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.CheckUtils;
import unnamed.StringHelpers;
import unnamed.Tasks;
import kotlin.collections.EmptyList;
import unnamed.UrlFormatter;
import unnamed.EmptyMap;

public final class ConfigResponse {
    private final List<Site> en_site;
    private final List<Site> site;
    private final List<Site> standard_site;
    private final Version version;

    public ConfigResponse() {
        this(0);
    }

    public ConfigResponse(int i) {
        Version version = new Version(0);
        this.en_site = EmptyList.INSTANCE;
        this.site = this.en_site;
        this.standard_site = this.site;
        this.version = version;
    }

    public final List getEnSite() {
        return this.en_site;
    }

    public final List getSite() {
        return this.site;
    }

    public final List getStandardSite() {
        return this.standard_site;
    }

    public final Version getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigResponse)) {
            return false;
        }
        ConfigResponse configResponse = (ConfigResponse) obj;
        if (!CheckUtils.areEqual(this.en_site, configResponse.en_site)) {
            return false;
        }
        if (!CheckUtils.areEqual(this.site, configResponse.site)) {
            return false;
        }
        if (!CheckUtils.areEqual(this.standard_site, configResponse.standard_site)) {
            return false;
        }
        if (CheckUtils.areEqual(this.version, configResponse.version)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.version.hashCode() + ((this.standard_site.hashCode() + ((this.site.hashCode() + (this.en_site.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ConfigResponse(en_site=" + this.en_site + ", site=" + this.site + ", standard_site=" + this.standard_site + ", version=" + this.version + ")";
    }

    public static final class Mirror {
        private final boolean abroad;
        private final String base;
        private final boolean cn;
        private final String id;
        private final boolean own;

        public Mirror() {
            this.id = "";
            this.base = "";
            this.cn = true;
            this.abroad = true;
            this.own = false;
        }

        public final boolean getAbroad() {
            return this.abroad;
        }

        public final String getBase() {
            return this.base;
        }

        public final boolean getCn() {
            return this.cn;
        }

        public final String getId() {
            return this.id;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Mirror)) {
                return false;
            }
            Mirror mirror = (Mirror) obj;
            if (!CheckUtils.areEqual(this.id, mirror.id)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.base, mirror.base)) {
                return false;
            }
            if (this.cn != mirror.cn) {
                return false;
            }
            if (this.abroad != mirror.abroad) {
                return false;
            }
            if (this.own == mirror.own) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return Boolean.hashCode(this.own) + Tasks.addBooleanHash(Tasks.addBooleanHash(StringHelpers.addStringHash(this.id.hashCode() * 31, this.base, 31), 31, this.cn), 31, this.abroad);
        }

        @Override
        public final String toString() {
            String id = this.id;
            String base = this.base;
            boolean cn = this.cn;
            boolean abroad = this.abroad;
            boolean own = this.own;
            StringBuilder builder = StringHelpers.newBuilderFiveStrings("Mirror(id=", id, ", base=", base, ", cn=");
            builder.append(cn);
            builder.append(", abroad=");
            builder.append(abroad);
            builder.append(", own=");
            return StringHelpers.appendBooleanToBuilder(builder, own, ")");
        }
    }

    public static final class Site {
        private final String des;
        private final String englishDes;
        private final String englishName;
        private final String logo;
        private final String name;
        private final String url;

        public Site() {
            this(0);
        }

        public Site(int i) {
            this.des = "";
            this.englishDes = "";
            this.englishName = "";
            this.logo = "";
            this.name = "";
            this.url = "";
        }

        public final String getDes() {
            return this.des;
        }

        public final String getEnglishDes() {
            return this.englishDes;
        }

        public final String getEnglishName() {
            return this.englishName;
        }

        public final String getLogo() {
            return this.logo;
        }

        public final String getName() {
            return this.name;
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public final int hashCode() {
            return this.url.hashCode() + StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(this.des.hashCode() * 31, this.englishDes, 31), this.englishName, 31), this.logo, 31), this.name, 31);
        }

        @Override
        public final String toString() {
            String des = this.des;
            String englishDes = this.englishDes;
            String englishName = this.englishName;
            String logo = this.logo;
            String name = this.name;
            String url = this.url;
            StringBuilder builder = StringHelpers.newBuilderFiveStrings("Site(des=", des, ", englishDes=", englishDes, ", englishName=");
            StringHelpers.appendFourStringsToBuilder(builder, englishName, ", logo=", logo, ", name=");
            return StringHelpers.appendFourToBuilder(builder, name, ", url=", url, ")");
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Site)) {
                return false;
            }
            Site site = (Site) obj;
            if (!CheckUtils.areEqual(this.des, site.des)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.englishDes, site.englishDes)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.englishName, site.englishName)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.logo, site.logo)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.name, site.name)) {
                return false;
            }
            if (CheckUtils.areEqual(this.url, site.url)) {
                return true;
            }
            return false;
        }
    }

    public static final class Version {
        private final String arm64Url;
        private final String armeabiV7aUrl;
        private final String content;
        private final String contentEnglish;
        private final Map<String, String> files;
        private final int force;
        private final List<Mirror> mirrors;
        private final int minVersionCode;
        private final int playVersionCode;
        private final String playVersionName;
        private final int rolloutPercent;
        private final Map<String, String> sha256;
        private final Map<String, Long> size;
        private final int standardVersionCode;
        private final String standardVersionName;
        private final String updateContent;
        private final String updateContentEnglish;
        private final String updateTitle;
        private final String updateTitleEnglish;
        private final String url;
        private final String v7url;
        private final String v8url;
        private final int versionCode;
        private final String versionName;
        private final String x86Url;
        private final String x86_64Url;

        public Version(String content, String contentEnglish, int force, String updateContent, String updateContentEnglish, String updateTitle, String updateTitleEnglish, String url, String arm64Url,
                       String armeabiV7aUrl, String x86_64Url, String x86Url, String v7url, String v8url, int versionCode, String versionName, int minVersionCode, int rolloutPercent,
                       Map files, Map sha256, Map size, List mirrors, int standardVersionCode, String standardVersionName, int playVersionCode, String playVersionName) {
            content.getClass();
            contentEnglish.getClass();
            updateContent.getClass();
            updateContentEnglish.getClass();
            updateTitle.getClass();
            updateTitleEnglish.getClass();
            url.getClass();
            arm64Url.getClass();
            armeabiV7aUrl.getClass();
            x86_64Url.getClass();
            x86Url.getClass();
            v7url.getClass();
            v8url.getClass();
            files.getClass();
            sha256.getClass();
            size.getClass();
            mirrors.getClass();
            standardVersionName.getClass();
            playVersionName.getClass();
            this.content = content;
            this.contentEnglish = contentEnglish;
            this.force = force;
            this.updateContent = updateContent;
            this.updateContentEnglish = updateContentEnglish;
            this.updateTitle = updateTitle;
            this.updateTitleEnglish = updateTitleEnglish;
            this.url = url;
            this.arm64Url = arm64Url;
            this.armeabiV7aUrl = armeabiV7aUrl;
            this.x86_64Url = x86_64Url;
            this.x86Url = x86Url;
            this.v7url = v7url;
            this.v8url = v8url;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.minVersionCode = minVersionCode;
            this.rolloutPercent = rolloutPercent;
            this.files = files;
            this.sha256 = sha256;
            this.size = size;
            this.mirrors = mirrors;
            this.standardVersionCode = standardVersionCode;
            this.standardVersionName = standardVersionName;
            this.playVersionCode = playVersionCode;
            this.playVersionName = playVersionName;
        }

        public final Version resolveStandardVersion() {
            if (this.standardVersionCode <= 0) {
                return this;
            }
            String standardName = this.standardVersionName;
            if (StringUtils.isBlank(standardName)) {
                standardName = this.versionName;
            }
            String resolvedName = standardName;
            resolvedName.getClass();
            return new Version(this.content, this.contentEnglish, this.force, this.updateContent, this.updateContentEnglish, this.updateTitle, this.updateTitleEnglish, this.url, this.arm64Url, this.armeabiV7aUrl, this.x86_64Url, this.x86Url, this.v7url, this.v8url, this.standardVersionCode, resolvedName, this.minVersionCode, this.rolloutPercent, this.files, this.sha256, this.size, this.mirrors, this.standardVersionCode, this.standardVersionName, this.playVersionCode, this.playVersionName);
        }

        public final String getArm64Url() {
            return this.arm64Url;
        }

        public final String getArmeabiV7aUrl() {
            return this.armeabiV7aUrl;
        }

        public final String getContent() {
            return this.content;
        }

        public final String getContentEnglish() {
            return this.contentEnglish;
        }

        public final Map<String, String> getFiles() {
            return this.files;
        }

        public final int getForce() {
            return this.force;
        }

        public final int getMinVersionCode() {
            return this.minVersionCode;
        }

        public final List<Mirror> getMirrors() {
            return this.mirrors;
        }

        public final String getPlayVersionName() {
            return this.playVersionName;
        }

        public final int getRolloutPercent() {
            return this.rolloutPercent;
        }

        public final Map<String, String> getSha256() {
            return this.sha256;
        }

        public final Map<String, Long> getSize() {
            return this.size;
        }

        public final String getStandardVersionName() {
            return this.standardVersionName;
        }

        public final String getUpdateContent() {
            return this.updateContent;
        }

        public final String getUpdateContentEnglish() {
            return this.updateContentEnglish;
        }

        public final String getUpdateTitle() {
            return this.updateTitle;
        }

        public final String getUpdateTitleEnglish() {
            return this.updateTitleEnglish;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getV7url() {
            return this.v7url;
        }

        public final String getUrlV8() {
            return this.v8url;
        }

        public final int getVersionCode() {
            return this.versionCode;
        }

        public final String getVersionName() {
            return this.versionName;
        }

        public final String getX86Url() {
            return this.x86Url;
        }

        public final String getX86_64Url() {
            return this.x86_64Url;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Version)) {
                return false;
            }
            Version version = (Version) obj;
            if (!CheckUtils.areEqual(this.content, version.content)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.contentEnglish, version.contentEnglish)) {
                return false;
            }
            if (this.force != version.force) {
                return false;
            }
            if (!CheckUtils.areEqual(this.updateContent, version.updateContent)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.updateContentEnglish, version.updateContentEnglish)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.updateTitle, version.updateTitle)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.updateTitleEnglish, version.updateTitleEnglish)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.url, version.url)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.arm64Url, version.arm64Url)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.armeabiV7aUrl, version.armeabiV7aUrl)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.x86_64Url, version.x86_64Url)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.x86Url, version.x86Url)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.v7url, version.v7url)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.v8url, version.v8url)) {
                return false;
            }
            if (this.versionCode != version.versionCode) {
                return false;
            }
            if (!CheckUtils.areEqual(this.versionName, version.versionName)) {
                return false;
            }
            if (this.minVersionCode != version.minVersionCode) {
                return false;
            }
            if (this.rolloutPercent != version.rolloutPercent) {
                return false;
            }
            if (!CheckUtils.areEqual(this.files, version.files)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.sha256, version.sha256)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.size, version.size)) {
                return false;
            }
            if (!CheckUtils.areEqual(this.mirrors, version.mirrors)) {
                return false;
            }
            if (this.standardVersionCode != version.standardVersionCode) {
                return false;
            }
            if (!CheckUtils.areEqual(this.standardVersionName, version.standardVersionName)) {
                return false;
            }
            if (this.playVersionCode != version.playVersionCode) {
                return false;
            }
            if (CheckUtils.areEqual(this.playVersionName, version.playVersionName)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.playVersionName.hashCode() + UrlFormatter.addIntHash(this.playVersionCode, StringHelpers.addStringHash(UrlFormatter.addIntHash(this.standardVersionCode, (this.mirrors.hashCode() + ((this.size.hashCode() + ((this.sha256.hashCode() + ((this.files.hashCode() + UrlFormatter.addIntHash(this.rolloutPercent, UrlFormatter.addIntHash(this.minVersionCode, StringHelpers.addStringHash(UrlFormatter.addIntHash(this.versionCode, StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(StringHelpers.addStringHash(UrlFormatter.addIntHash(this.force, StringHelpers.addStringHash(this.content.hashCode() * 31, this.contentEnglish, 31), 31), this.updateContent, 31), this.updateContentEnglish, 31), this.updateTitle, 31), this.updateTitleEnglish, 31), this.url, 31), this.arm64Url, 31), this.armeabiV7aUrl, 31), this.x86_64Url, 31), this.x86Url, 31), this.v7url, 31), this.v8url, 31), 31), this.versionName, 31), 31), 31)) * 31)) * 31)) * 31)) * 31, 31), this.standardVersionName, 31), 31);
        }

        @Override
        public final String toString() {
            String content = this.content;
            String contentEnglish = this.contentEnglish;
            int force = this.force;
            String updateContent = this.updateContent;
            String updateContentEnglish = this.updateContentEnglish;
            String updateTitle = this.updateTitle;
            String updateTitleEnglish = this.updateTitleEnglish;
            String url = this.url;
            String arm64Url = this.arm64Url;
            String armeabiV7aUrl = this.armeabiV7aUrl;
            String x86_64Url = this.x86_64Url;
            String x86Url = this.x86Url;
            String v7url = this.v7url;
            String v8url = this.v8url;
            int versionCode = this.versionCode;
            String versionName = this.versionName;
            int minVersionCode = this.minVersionCode;
            int rolloutPercent = this.rolloutPercent;
            Map<String, String> files = this.files;
            Map<String, String> sha256 = this.sha256;
            Map<String, Long> size = this.size;
            List<Mirror> mirrors = this.mirrors;
            int standardVersionCode = this.standardVersionCode;
            String standardVersionName = this.standardVersionName;
            int playVersionCode = this.playVersionCode;
            String playVersionName = this.playVersionName;
            StringBuilder sb = StringHelpers.newBuilderFiveStrings("Version(content=", content, ", contentEnglish=", contentEnglish, ", force=");
            sb.append(force);
            sb.append(", updateContent=");
            sb.append(updateContent);
            sb.append(", updateContentEnglish=");
            StringHelpers.appendFourStringsToBuilder(sb, updateContentEnglish, ", updateTitle=", updateTitle, ", updateTitleEnglish=");
            StringHelpers.appendFourStringsToBuilder(sb, updateTitleEnglish, ", url=", url, ", arm64Url=");
            StringHelpers.appendFourStringsToBuilder(sb, arm64Url, ", armeabiV7aUrl=", armeabiV7aUrl, ", x86_64Url=");
            StringHelpers.appendFourStringsToBuilder(sb, x86_64Url, ", x86Url=", x86Url, ", v7url=");
            StringHelpers.appendFourStringsToBuilder(sb, v7url, ", v8url=", v8url, ", versionCode=");
            sb.append(versionCode);
            sb.append(", versionName=");
            sb.append(versionName);
            sb.append(", minVersionCode=");
            StringHelpers.appendIntStringIntStringToBuilder(sb, minVersionCode, ", rolloutPercent=", rolloutPercent, ", files=");
            sb.append(files);
            sb.append(", sha256=");
            sb.append(sha256);
            sb.append(", size=");
            sb.append(size);
            sb.append(", mirrors=");
            sb.append(mirrors);
            sb.append(", standardVersionCode=");
            sb.append(standardVersionCode);
            sb.append(", standardVersionName=");
            sb.append(standardVersionName);
            sb.append(", playVersionCode=");
            sb.append(playVersionCode);
            sb.append(", playVersionName=");
            sb.append(playVersionName);
            sb.append(")");
            return sb.toString();
        }

        public Version() {
            this(0);
        }

        public Version(int i) {
            this("", "", 0, "", "", "", "", "", "", "", "", "", "", "", 0, "", 0, -1, EmptyMap.INSTANCE, EmptyMap.INSTANCE, EmptyMap.INSTANCE, EmptyList.INSTANCE, 0, "", 0, "");
        }
    }
}
