package SolroRen.Web.StaticFileReference;

/**
 * 静态文件的类型
 */
public enum StaticFileType {
    /**
     * JS文件
     */
    JavaScript,

    /**
     * Css文件
     */
    Css
}
