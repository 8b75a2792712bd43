package SolroRen.Web.StaticFileReference;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 编译的输出文件信息
 */
@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "output")
public class CrunchFileListInfo {
    /**
     * 压缩文件的编译引用文件
     */
    @XmlElement(name = "input")
    public ArrayList<CrunchFileInfo> CrunchFileList;

    /**
     * 表示的文件在远程服务器上
     */
    @XmlElement(name = "remote")
    public ArrayList<CrunchFileInfo> RemoteFileList;
    /**
     * 编译后的文件存放路径
     */
    @XmlAttribute(name = "path")
    public String OutputFilePath;
    /**
     * 此编译的输出名称
     */
    @XmlAttribute(name = "name")
    public String Name;
}
