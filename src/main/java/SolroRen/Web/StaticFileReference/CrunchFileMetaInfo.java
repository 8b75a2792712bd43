package SolroRen.Web.StaticFileReference;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 描述文件编译的元信息
 */
@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "root")
public class CrunchFileMetaInfo {
    /**
     * 各个编译输出的元信息
     */
    @XmlElement(name = "output")
    public ArrayList<CrunchFileListInfo> CrunchFileListGroup;
}
