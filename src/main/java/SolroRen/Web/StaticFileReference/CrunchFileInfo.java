package SolroRen.Web.StaticFileReference;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 对应需要编译的单个文件信息,这里仅仅须要编译输入文件的路径
 */
@XmlRootElement(name = "input")
public class CrunchFileInfo {
    /**
     * 文件的路径地址
     */
    @XmlAttribute(name = "path")
    public String FilePath;
}
